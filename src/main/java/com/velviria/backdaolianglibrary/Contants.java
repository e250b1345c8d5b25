package com.velviria.backdaolianglibrary;

/**
 * 导量弹窗的常量
 */
public class Contants {
    /**
     * The apps to recommend, as JSON in the form of {@link ApkListBean}; the online parameter that
     * BackDaoliangController.setupUmengParamDatas is given replaces it. None until then.
     */
    public static String BACK_DAOLIANG_LOCAL_DATAS = "{\"list\":[]}";
}
