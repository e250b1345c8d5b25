/* Stand-in for the Kuaiyou (AdView) ad SDK interface com.kuaiyou.loader.loaderInterface.InitSDKInterface. */
package com.kuaiyou.loader.loaderInterface;

public interface InitSDKInterface {
    void initSuccessed();

    void initFailed(String message);

    void updateStatus(int status);
}
