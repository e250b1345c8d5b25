/*
 * Serializable data holder for a paged list of masters. code and msg wrap a MasterListContent,
 * which holds the Master entries for one page, a MasterPager with the paging numbers, and a
 * service string. The outer class and every nested class implement Serializable, so the whole tree
 * can be written with Java serialization, for example into a Bundle. A nested type that did not
 * implement it would make that write throw NotSerializableException.
 */
package com.velviria.fengshui.lib_base.bean;

import java.io.Serializable;
import java.util.List;

public class MasterListBean implements Serializable {

    private int code;
    private MasterListContent data;
    private String msg;

    public int getCode() {
        return code;
    }

    public MasterListContent getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(MasterListContent data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * One page of results. list holds the masters on this page, and pager says where this page
     * sits among all the pages. This class's service is a single String, while each Master has its
     * own service list, so the two share a name but not a type.
     */
    public static class MasterListContent implements Serializable {

        private List<Master> list;
        private MasterPager pager;
        private String service;

        public List<Master> getList() {
            return list;
        }

        public MasterPager getPager() {
            return pager;
        }

        public String getService() {
            return service;
        }

        public void setList(List<Master> list) {
            this.list = list;
        }

        public void setPager(MasterPager pager) {
            this.pager = pager;
        }

        public void setService(String service) {
            this.service = service;
        }


        /**
         * One master entry. Most yes/no flags are booleans whose getters are named isIs_..., but
         * is_free_chat is an int, so callers decide its meaning by comparing values rather than by
         * testing true or false.
         */
        public static class Master implements Serializable {

            private String activity;
            private String answer_id;
            private int answers;
            /**
             * ask_money and original_money are Strings, so showing a price difference or comparing
             * the two needs parsing first.
             */
            private String ask_money;
            private String avatar;
            private int discount;
            /**
             * evaluate_tags is a wildcard list whose element type is not fixed here, so reading an
             * element needs a cast. Its elements must also be serializable, or Java serialization
             * of the Master that holds them fails.
             */
            private List<?> evaluate_tags;
            private int evaluate_total;
            private boolean is_busy;
            private boolean is_coupon;
            private int is_free_chat;
            private boolean is_popular;
            private boolean is_speed;
            private boolean is_year;
            private String job_title;
            private String location;
            private boolean monthly;
            private String nickname;
            private boolean online;
            private String original_money;
            /**
             * score is a double and service_score is an int. They are separate fields, and neither
             * is derived from the other.
             */
            private double score;
            private int service_id;
            private int service_score;
            private int sort;
            private int switch_setup;
            private int year;
            /**
             * tags and service are lists of Strings that are null unless set. For the Master to
             * serialize, the runtime list object must be serializable; ArrayList is.
             */
            private List<String> tags;
            private List<String> service;

            public String getActivity() {
                return activity;
            }

            public String getAnswer_id() {
                return answer_id;
            }

            public int getAnswers() {
                return answers;
            }

            public String getAsk_money() {
                return ask_money;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getDiscount() {
                return discount;
            }

            public List<?> getEvaluate_tags() {
                return evaluate_tags;
            }

            public int getEvaluate_total() {
                return evaluate_total;
            }

            /**
             * This getter uses the get prefix because is_free_chat is an int, unlike the boolean
             * is_ flags below.
             */
            public int getIs_free_chat() {
                return is_free_chat;
            }

            public String getJob_title() {
                return job_title;
            }

            public String getLocation() {
                return location;
            }

            public String getNickname() {
                return nickname;
            }

            public String getOriginal_money() {
                return original_money;
            }

            public double getScore() {
                return score;
            }

            public List<String> getService() {
                return service;
            }

            public int getService_id() {
                return service_id;
            }

            public int getService_score() {
                return service_score;
            }

            public int getSort() {
                return sort;
            }

            public int getSwitch_setup() {
                return switch_setup;
            }

            public List<String> getTags() {
                return tags;
            }

            public int getYear() {
                return year;
            }

            /**
             * Boolean getters put the is prefix in front of field names that already start with
             * is_, which gives names like isIs_busy. JavaBeans introspection reads this as a
             * property named is_busy, matching the field.
             */
            public boolean isIs_busy() {
                return is_busy;
            }

            public boolean isIs_coupon() {
                return is_coupon;
            }

            public boolean isIs_popular() {
                return is_popular;
            }

            public boolean isIs_speed() {
                return is_speed;
            }

            public boolean isIs_year() {
                return is_year;
            }

            public boolean isMonthly() {
                return monthly;
            }

            public boolean isOnline() {
                return online;
            }

            public void setActivity(String activity) {
                this.activity = activity;
            }

            public void setAnswer_id(String answer_id) {
                this.answer_id = answer_id;
            }

            public void setAnswers(int answers) {
                this.answers = answers;
            }

            public void setAsk_money(String ask_money) {
                this.ask_money = ask_money;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public void setEvaluate_tags(List<?> evaluate_tags) {
                this.evaluate_tags = evaluate_tags;
            }

            public void setEvaluate_total(int evaluate_total) {
                this.evaluate_total = evaluate_total;
            }

            public void setIs_busy(boolean is_busy) {
                this.is_busy = is_busy;
            }

            public void setIs_coupon(boolean is_coupon) {
                this.is_coupon = is_coupon;
            }

            public void setIs_free_chat(int is_free_chat) {
                this.is_free_chat = is_free_chat;
            }

            public void setIs_popular(boolean is_popular) {
                this.is_popular = is_popular;
            }

            public void setIs_speed(boolean is_speed) {
                this.is_speed = is_speed;
            }

            public void setIs_year(boolean is_year) {
                this.is_year = is_year;
            }

            public void setJob_title(String job_title) {
                this.job_title = job_title;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public void setMonthly(boolean monthly) {
                this.monthly = monthly;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setOnline(boolean online) {
                this.online = online;
            }

            public void setOriginal_money(String original_money) {
                this.original_money = original_money;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setService(List<String> service) {
                this.service = service;
            }

            public void setService_id(int service_id) {
                this.service_id = service_id;
            }

            public void setService_score(int service_score) {
                this.service_score = service_score;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setSwitch_setup(int switch_setup) {
                this.switch_setup = switch_setup;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public void setYear(int year) {
                this.year = year;
            }

        }


        /**
         * Paging numbers, stored as given and never recomputed from each other, so nothing checks
         * that total_page, page_size and total_count agree. For example, with page_size 20 and
         * total_count 45, a consistent set would have total_page 3, and on current_page 2 it would
         * have prev_page 1 and next_page 3.
         */
        public static class MasterPager implements Serializable {

            private int current_page;
            private int first_page;
            private int last_page;
            private int next_page;
            private int page_size;
            private int prev_page;
            private int total_count;
            private int total_page;

            public int getCurrent_page() {
                return current_page;
            }

            public int getFirst_page() {
                return first_page;
            }

            public int getLast_page() {
                return last_page;
            }

            public int getNext_page() {
                return next_page;
            }

            public int getPage_size() {
                return page_size;
            }

            public int getPrev_page() {
                return prev_page;
            }

            public int getTotal_count() {
                return total_count;
            }

            public int getTotal_page() {
                return total_page;
            }

            public void setCurrent_page(int current_page) {
                this.current_page = current_page;
            }

            public void setFirst_page(int first_page) {
                this.first_page = first_page;
            }

            public void setLast_page(int last_page) {
                this.last_page = last_page;
            }

            public void setNext_page(int next_page) {
                this.next_page = next_page;
            }

            public void setPage_size(int page_size) {
                this.page_size = page_size;
            }

            public void setPrev_page(int prev_page) {
                this.prev_page = prev_page;
            }

            public void setTotal_count(int total_count) {
                this.total_count = total_count;
            }

            public void setTotal_page(int total_page) {
                this.total_page = total_page;
            }
        }
    }
}
