package vk;

import io.legado.app.exception.NoStackTraceException;

import java.util.ArrayList;

import search.SearchScope;

/**
 * 搜索回调的抽象接口
 */
public interface SearchCallback {
    /** 获取搜索作用域 */
    SearchScope getScope();

    /** 搜索状态变更 */
    void onStateChanged(boolean isEmpty, boolean error);

    /** 搜索结果回调 */
    void onSearchResults(ArrayList toArrayList);

    /** 搜索进度回调 */
    void onProgress(int value, int max);

    /** 搜索完成 */
    void onFinish();

    /** 搜索出错回调 */
    void onError(NoStackTraceException e);
}
