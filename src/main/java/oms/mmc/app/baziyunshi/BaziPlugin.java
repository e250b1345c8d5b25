package oms.mmc.app.baziyunshi;

/**
 * The bazi module as a plugin of the application: BaseApplication registers it in registerPlugins.
 */
public class BaziPlugin {
}
