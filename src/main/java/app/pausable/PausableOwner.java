package app.pausable;

/**
 * 可随生命周期暂停/恢复的对象（见 ActivityLifecycleObserver）
 */
public interface PausableOwner {

    // 宿主进入 onPause 时调用
    void pause();

    // 宿主回到 onResume 时调用
    void resume();
}
