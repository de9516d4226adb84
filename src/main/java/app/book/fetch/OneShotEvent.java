package app.book.fetch;

/**
 * 只需处理一次的事件：包装发布到 LiveData 的内容状态（如 ContentError），
 * 处理后（如错误对话框关闭）标记为已处理，避免重复展示。
 */
public final class OneShotEvent {
    public final Object content;
    public boolean handled;

    public OneShotEvent(Object content) {
        this.content = content;
    }

    // 标记为已处理
    public void markHandled() {
        this.handled = true;
    }
}
