/*
 * Reduces both branches to 0..11 and tests the relations in a fixed order, so the first match
 * gives the verdict. It then formats the kind label, both sides with their branch names, and the
 * verdict on a second line.
 */
package oms.mmc.fortunetelling.ziwei.relation;

/**
 * How two people get on, from the earthly branches (0 子 .. 11 亥) of their Zi Wei life palaces
 * (the chart engine's NatalChart.getIndexMingGong): the same branch, a six harmony, a three
 * harmony, a clash, a harm, or none of these. kind is the relationship: 0 a couple, 1 family,
 * anything else friends or colleagues; sex 0 is a woman.
 */
public class RelationshipAnalyzer {

    private static final String[] KINDS = {"夫妻", "家人", "朋友同事"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    public static String analyze(int kind, int sex, int sex2, int branch, int branch2) {
        // floorMod keeps the index in range: -1 becomes 11 and 13 becomes 1.
        int a = Math.floorMod(branch, 12);
        int b = Math.floorMod(branch2, 12);
        String verdict;
        if (a == b) {
            verdict = "命宫同宫，性情相近，彼此容易理解，但也容易固执己见，宜互相包容。";
        } else if ((a + b) % 12 == 1) {
            verdict = "命宫六合，情投意合，相处融洽，能互相扶持，是相得益彰的组合。";
        } else if ((a - b) % 4 == 0) {
            verdict = "命宫三合，志同道合，合作顺利，彼此能给对方带来助力。";
        } else if (Math.abs(a - b) == 6) {
            verdict = "命宫相冲，个性差异较大，容易起争执，遇事宜多沟通、少争辩。";
        } else if ((a + b) % 12 == 7) {
            verdict = "命宫相害，容易因小事产生误会，宜坦诚相待，化解心结。";
        } else {
            verdict = "命宫无冲无合，关系平稳，用心经营可日渐亲近。";
        }
        String kindText = KINDS[kind >= 0 && kind < 2 ? kind : 2];
        return String.format("%s关系：%s（命宫在%s）与%s（命宫在%s）。\n%s", kindText, sex == 0 ? "女方" : "男方",
                BRANCHES[a], sex2 == 0 ? "女方" : "男方", BRANCHES[b], verdict);
    }
}
