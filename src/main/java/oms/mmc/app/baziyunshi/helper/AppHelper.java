package oms.mmc.app.baziyunshi.helper;

/**
 * The application's helper for the bazi module (BaseApplication.createHelper); an application that
 * has none returns null.
 */
public class AppHelper {
}
