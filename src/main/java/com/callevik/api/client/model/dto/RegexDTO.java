/*
 * Holds one parsed regex as an ordered list of entries, each a code fragment with a repeat range
 * and two flags; AbstractTranslator hands the whole object to a FreeMarker template, which reads
 * it through these getters.
 */
package com.callevik.api.client.model.dto;

import lombok.Data;

import java.util.List;

@Data
public class RegexDTO {

    private List<RegexEntry> regexEntryList;

    @Data
    public static class RegexEntry{

        /**
         * 起始大小
         */
        private int from;

        /**
         * 最大大小
         * 为-1表示无穷大
         */
        private int to;

        /**
         * 具体有效代码
         */
        private String code;

        /**
         * 是否不存在且由操作符取非来决定
         */
        private Boolean has;

        /**
         * 是否外层匹配
         */
        private Boolean whole;

        /**
         * from and to start at 0; has starts true and whole false, so an entry for a plain
         * character reads as present and not outer.
         */
        public RegexEntry() {
            this.has = true;
            this.whole = false;
        }

        public int getFrom() {
            return from;
        }

        /**
         * -1 means no upper bound; this stays 0 when CommonTranslator sets none, as after a single
         * item or an exact {n}.
         */
        public int getTo() {
            return to;
        }

        public String getCode() {
            return code;
        }

        public Boolean getHas() {
            return has;
        }

        public Boolean getWhole() {
            return whole;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public void setTo(int to) {
            this.to = to;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setHas(Boolean has) {
            this.has = has;
        }

        public void setWhole(Boolean whole) {
            this.whole = whole;
        }
    }

    public List<RegexEntry> getRegexEntryList() {
        return regexEntryList;
    }

    public void setRegexEntryList(List<RegexEntry> regexEntryList) {
        this.regexEntryList = regexEntryList;
    }
}
