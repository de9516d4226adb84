package app.sdk;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.ResolvingDataSource;

import io.legado.app.model.analyzeRule.AnalyzeUrl;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.MapsKt;

/**
 * The resolver of the player's data source factory (LazyValueSupplier's default): a url that
 * carries a url rule's options ("url,{...}", as a source's content rule may give an audio url) is
 * fetched at its url part with the options' headers, as the audio cache fetches it; any other url
 * is fetched as it is.
 */
public final class UrlOptionResolver implements ResolvingDataSource.Resolver {

    @Override
    public DataSpec resolveDataSpec(DataSpec dataSpec) {
        String url = dataSpec.uri.toString();
        if (!AnalyzeUrl.paramPattern.matcher(url).find()) {
            return dataSpec;
        }
        AnalyzeUrl analyzeUrl = new AnalyzeUrl(url, null, null, null, null, null, null, null,
                EmptyCoroutineContext.INSTANCE, MapsKt.emptyMap());
        Map<String, String> headers = new LinkedHashMap<>(dataSpec.httpRequestHeaders);
        headers.putAll(analyzeUrl.getHeaderMap());
        return dataSpec.buildUpon().setUri(analyzeUrl.getUrl()).setHttpRequestHeaders(headers).build();
    }
}
