package jp.tallevel.core.manager.synchronize;

/**
 * 外部サービスとの同期処理
 */
public interface SynchronizeApiManagerInterface {

    /**
     * 同期を始める。結果は{@link SynchronizeHelper}へ渡す
     */
    void synchronize();

    /**
     * @return 同期を行ってよい場合true
     */
    boolean isAllowed();
}
