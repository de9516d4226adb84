package webapi;

import io.legado.app.api.ReturnData;

import java.util.List;
import java.util.Map;

import network.HttpLogRecorder;
import network.TextPayload;

import config.AppConfig;

/**
 * The web API's HTTP-log calls, each taking the request's parameters (name to values): the
 * recorded requests and one request's text.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * The latest "limit" (50 when missing or no number) recorded requests: data "recording" (whether
     * recording is on) and "logs" (the entries, newest first).
     */
    public static ReturnData toPayload(Map<String, List<String>> parameters) {
        int limit = 50;
        List<String> values = parameters.get("limit");
        if (values != null && !values.isEmpty()) {
            try {
                limit = Integer.parseInt(values.get(0).trim());
            } catch (NumberFormatException e) {
                limit = 50;
            }
        }
        Map<String, Object> data = new java.util.LinkedHashMap<>();
        data.put("recording", AppConfig.httpLogRecording);
        data.put("logs", HttpLogRecorder.INSTANCE.latest(Math.max(limit, 0)));
        return new ReturnData().setData(data);
    }

    /** The text of the request numbered "id"; an error when there is no such id or entry. */
    public static ReturnData toPayloadItem(Map<String, List<String>> parameters) {
        List<String> values = parameters.get("id");
        if (values == null || values.isEmpty()) {
            return new ReturnData().setErrorMsg("参数 id 不能为空");
        }
        HttpLogRecorder.Entry entry;
        try {
            entry = HttpLogRecorder.INSTANCE.get(Integer.parseInt(values.get(0).trim()));
        } catch (NumberFormatException e) {
            entry = null;
        }
        if (entry == null) {
            return new ReturnData().setErrorMsg("未找到该记录");
        }
        return new ReturnData().setData(new TextPayload(entry.detail));
    }
}
