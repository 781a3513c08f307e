/*
 * Holds three lists of message rules, named data, history and unRead. Each entry is a DataRule
 * with string fields, a title and content wrapped in ValueBean, and integer settings. All three
 * classes are Serializable with fixed serialVersionUIDs, and their toString methods nest, so
 * printing a MessageRules prints every rule with its title and content.
 */
package com.landaria.echatsdk.model;

import java.io.Serializable;
import java.util.List;

public class MessageRules implements Serializable {

    /**
     * A fixed id keeps data serialized earlier readable after compatible edits; changing it makes
     * Java deserialization of old data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6880034169999805385L;
    /**
     * data : [{"mt":"string","et":"string","type":"string","title":{"value":"string"},"content":{"value":"string"},"interval":0,"unreadCount":0,"mst":0}]
     * history : [{"mt":"string","et":"string","type":"string","title":{"value":"string"},"content":{"value":"string"},"interval":0,"unreadCount":0,"mst":0}]
     * unRead : [{"mt":"string","et":"string","type":"string","title":{"value":"string"},"content":{"value":"string"},"interval":0,"unreadCount":0,"mst":0}]
     */

    public List<DataRule> data;
    /**
     * A null list prints as "null" in toString; entries follow the shape given in the sample
     * above.
     */
    public List<DataRule> history;
    public List<DataRule> unRead;

    /**
     * Returns a constant label and depends on no instance state.
     */
    public static String getDescription() {
        return "MessageRules";
    }

    public static class DataRule implements Serializable {

        private static final long serialVersionUID = -3447136636682919280L;
        /**
         * mt : string
         * et : string
         * type : string
         * title : {"value":"string"}
         * content : {"value":"string"}
         * interval : 0
         * unreadCount : 0
         * mst : 0
         */

        public String mt;
        /**
         * interval, unreadCount and mst below are boxed Integers, so an absent value stays null
         * instead of defaulting to 0.
         */
        public String et;
        public String type;
        public ValueBean title;
        public ValueBean content;
        public Integer interval;
        public Integer unreadCount;
        public Integer mst;

        public static class ValueBean implements Serializable {

            private static final long serialVersionUID = 8859328300826754018L;
            /**
             * value : string
             */

            public String value;

            /**
             * The only constructor, so Java code must supply value at creation; Java
             * deserialization of this Serializable class does not call it.
             */
            public ValueBean(String value) {
                this.value = value;
            }

            @Override
            public String toString() {
                return new StringBuilder("ValueBean{")
                        .append("value='").append(value).append('\'')
                        .append('}')
                        .toString();
            }
        }


        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("DataRule{");
            sb.append("mt='").append(mt).append('\'');
            sb.append(", et='").append(et).append('\'');
            sb.append(", type='").append(type).append('\'');
            // title and content print through ValueBean.toString, giving e.g.
            // title=ValueBean{value='Hi'}.
            sb.append(", title=").append(title);
            sb.append(", content=").append(content);
            sb.append(", interval=").append(interval);
            sb.append(", unreadCount=").append(unreadCount);
            sb.append(", mst=").append(mst);
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MessageRules{");
        // List.toString calls each DataRule.toString, so this prints e.g. data=[DataRule{mt='a',
        // ...}].
        sb.append("data=").append(data);
        sb.append(", history=").append(history);
        sb.append(", unRead=").append(unRead);
        sb.append('}');
        return sb.toString();
    }
}
