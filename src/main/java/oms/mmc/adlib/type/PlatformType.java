/*
 * A config entry is matched to a platform by comparing its type string with getType(): "oppo"
 * selects OPPO, whatever case the constant's name uses.
 */
package oms.mmc.adlib.type;

/**
 * The ad platforms a splash or feed ad comes from; getType() is the name the online ad config
 * ("cn_ad_config") uses for it.
 */
public enum PlatformType {
    Gdt("gdt"), AdView("adview"), OPPO("oppo"), VIVO("vivo"), Talvavan("talvavan");

    private final String type;

    PlatformType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
