/*
 * Holds a three-level tree of titled text: each Section's dec holds Parts, each Part's dec holds
 * Items, and each Item's dec holds lines. Every field starts null and is filled only by whoever
 * builds the object, so readers must null-check each level.
 */
package oms.mmc.fortune.bean

/**
 * Mai Lingling's yearly feng shui answer: the lucky layout (haoYunBuJu, one entry per direction after the
 * first), the advice (jianYiFengShuiZhen) and the office feng shui (banGongShiFengShui). Each section holds
 * titled parts, each part titled items, each item its lines of text.
 */
class HaoYunFengShuiZhenBean {
    var haoYunBuJu: Section? = null
    var jianYiFengShuiZhen: Section? = null
    var banGongShiFengShui: Section? = null

    class Section {
        var title: String? = null
        var dec: List<Part>? = null
    }

    class Part {
        var title: String? = null
        var dec: List<Item>? = null
    }

    class Item {
        var title: String? = null
        var dec: List<String>? = null
    }
}
