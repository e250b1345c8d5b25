/*
 * Read-only holder for a list of sections, each with five strings and a list of feature strings.
 * Nothing in the class sets a field, so the values arrive only through deserialisation.
 */
package oms.mmc.fortunetelling.independent.ziwei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The master's words (大师真言): one entry per aspect of the person.
 */
public class ZiWeiDaShiZengYanBean implements Serializable {

    private List<PersonInfo> personInfo;

    public List<PersonInfo> getPersonInfo() {
        return personInfo;
    }

    /**
     * Serializable too, because the outer bean's list of sections travels with it; it shares a
     * name with the provider's PersonInfo but is a separate nested type.
     */
    public static class PersonInfo implements Serializable {
        private String title;
        private String main_star;
        private String fu_zhu_star;
        private String zhong_he_fen;
        private List<String> feature;
        private String proposal;

        public String getTitle() {
            return title;
        }

        public String getMain_star() {
            return main_star;
        }

        public String getFu_zhu_star() {
            return fu_zhu_star;
        }

        public String getZhong_he_fen() {
            return zhong_he_fen;
        }

        public List<String> getFeature() {
            return feature;
        }

        public String getProposal() {
            return proposal;
        }
    }
}
