package imageloader;

import androidx.annotation.NonNull;

import app.bottombar.TaskCoroutine;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import io.legado.app.data.entities.BaseSource;
import io.legado.app.model.analyzeRule.AnalyzeUrl;
import java.io.IOException;
import java.io.InputStream;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import utils.IoUtils;

/**
 * Glide's fetcher of a source's image: the url is requested as the source's (its headers, through
 * AnalyzeUrl) and the response is decoded by the source's image decode script (TaskCoroutine 17):
 * from its whole bytes when the source has a script, else the stream is handed on as it comes.
 */
public final class ImageStreamFetcher implements DataFetcher<InputStream> {
    public final GlideUrl url;
    public final BaseSource source;
    public final AnalyzeUrl analyzedUrl;
    /** Whether the image is decoded from its whole bytes (the source decodes its images). */
    public final boolean useBytes;
    /** The response's body once the request answered. */
    public ResponseBody responseBody;
    private DataCallback<? super InputStream> callback;
    private volatile Call call;

    public ImageStreamFetcher(GlideUrl url, BaseSource source) {
        this.url = url;
        this.source = source;
        this.analyzedUrl = new AnalyzeUrl(url.toStringUrl(), null, null, null, source, null, null, null,
                EmptyCoroutineContext.INSTANCE, java.util.Collections.emptyMap());
        this.useBytes = IoUtils.imageDecodeOf(source) != null;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        this.callback = callback;
        try {
            call = analyzedUrl.newCall();
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                callback.onLoadFailed(new HttpException(response.message(), response.code()));
                return;
            }
            responseBody = response.body();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) new TaskCoroutine(this, null, null, 17));
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }

    /** Hands the decoded stream to Glide; no stream (the script gave no image) fails the load. */
    public void onDataReady(InputStream stream) {
        if (stream == null) {
            callback.onLoadFailed(new IOException("image not decoded: " + url.toStringUrl()));
        } else {
            callback.onDataReady(stream);
        }
    }

    @Override
    public void cleanup() {
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public void cancel() {
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
