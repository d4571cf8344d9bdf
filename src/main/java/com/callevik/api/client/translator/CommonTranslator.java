/*
 * Parses a regex into a RegexDTO for AbstractTranslator to render. preProcess first escapes text
 * quoted between \Q and \E and rewrites the \d, \D, \s, \S, \w and \W shorthands as bracketed
 * classes. processRegex then scans the result. Each span from a CODELEFT or CODESLEFT character to
 * the next CODERIGHT or CODESRIGHT one becomes a single entry, with its repeat range read from any
 * quantifier after it. Each other character that SupportCodeEnum.matches rejects becomes a
 * one-character entry.
 */
package com.callevik.api.client.translator;

import com.callevik.api.client.enums.SupportCodeEnum;
import com.callevik.api.client.model.dto.RegexDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonTranslator extends AbstractTranslator{

    private static final Map<String, String> PREPROCESS_CHARACTER_MAP;

    /**
     * Group 1 is the shortest text between a literal \Q and the next \E; dot stops at line breaks,
     * so a quoted span across a newline stays unchanged.
     */
    private static final Pattern PATTERN_QUOTED = Pattern.compile("\\\\Q(.*?)\\\\E");

    private static final Pattern PATTERN_SPECIAL = Pattern.compile("[.^$*+?(){|\\[\\\\@]");

    static{
        Map<String, String> characterClasses = new HashMap<>();
        characterClasses.put("\\\\d", "[0-9]");
        characterClasses.put("\\\\D", "[^0-9]");
        characterClasses.put("\\\\s", "[ \t\n\f\r]");
        characterClasses.put("\\\\S", "[^ \t\n\f\r]");
        characterClasses.put("\\\\w", "[a-zA-Z_0-9]");
        characterClasses.put("\\\\W", "[^a-zA-Z_0-9]");
        PREPROCESS_CHARACTER_MAP = Collections.unmodifiableMap(characterClasses);
    }

    @Override
    public RegexDTO processRegex(String regex) {
        regex = preProcess(regex);
        RegexDTO regexDTO = new RegexDTO();
        List<RegexDTO.RegexEntry> regexEntries = new ArrayList<>();
        char[] regexArr = regex.toCharArray();
        int len = regexArr.length;
        int tmp, end;
        for (int i = 0; i < len; i++) {

            //获取list
            if(regexArr[i] == SupportCodeEnum.CODELEFT.code || regexArr[i] == SupportCodeEnum.CODESLEFT.code){

                RegexDTO.RegexEntry entry = new RegexDTO.RegexEntry();

                if(regexArr[i] == SupportCodeEnum.CODESLEFT.code){
                    entry.setWhole(true);
                }

                // tmp stops on the first closer of either kind, or at len if there is none.
                tmp = i + 1;
                while(tmp < len &&
                        regexArr[tmp] != SupportCodeEnum.CODERIGHT.code &&
                        regexArr[tmp] != SupportCodeEnum.CODESRIGHT.code){
                    tmp ++;
                }
                // A NO right after the opener negates the entry, and i steps over it so the code
                // starts after it.
                if(regexArr[i+1] == SupportCodeEnum.NO.code){
                    entry.setHas(false);
                    i++;
                }else {
                    entry.setHas(true);
                }
                String code = regex.substring(i + 1, tmp);
                tmp++;

                //获取统计
                entry.setCode(code);
                // The closer was the last character, or none was found: the span counts once and
                // scanning ends.
                if(tmp >= len){
                    entry.setFrom(1);
                    regexEntries.add(entry);
                    break;

                } else if(regexArr[tmp] == SupportCodeEnum.CNTLEFT.code || SupportCodeEnum.specialCnt(regexArr[tmp])){
                    if(regexArr[tmp] == SupportCodeEnum.ONEMORE.code){
                        entry.setFrom(1);
                        entry.setTo(-1);
                        tmp++;
                    } else if(regexArr[tmp] == SupportCodeEnum.ZEROMORE.code){
                        entry.setFrom(0);
                        entry.setTo(-1);
                        tmp++;

                    } else if(regexArr[tmp] == SupportCodeEnum.ZEROONE.code){
                        entry.setFrom(0);
                        entry.setTo(1);
                        tmp++;

                    } else if(regexArr[tmp] == SupportCodeEnum.CNTLEFT.code){
                        // For {2,5}, from is 2 and to is 5; for {2,}, split drops the empty tail,
                        // so the comma check sets to to -1; for {3}, to stays 0.
                        tmp++;
                        end = tmp;
                        while(end < len && regexArr[end] != SupportCodeEnum.CNTRIGHT.code){
                            end ++;
                        }
                        String[] split = regex.substring(tmp, end).split(",");
                        entry.setFrom(Integer.parseInt(split[0]));
                        if(split.length == 2){
                            entry.setTo(Integer.parseInt(split[1]));
                        } else if(regexArr[end - 1] == ','){
                            entry.setTo(-1);
                        }
                        tmp = end + 1;

                    }
                    // The loop's i++ then lands just after the quantifier.
                    i = tmp - 1;
                    regexEntries.add(entry);

                }else{
                    entry.setFrom(1);
                    regexEntries.add(entry);
                    // With i at tmp - 2, the next pass reads the closer itself, which is skipped
                    // only if SupportCodeEnum.matches accepts it.
                    i = tmp - 2;

                }
            }else{
                //可能为单个字符
                if(!SupportCodeEnum.matches(regexArr[i])){
                    RegexDTO.RegexEntry entry = new RegexDTO.RegexEntry();
                    entry.setFrom(1);
                    entry.setCode(regexArr[i]+"");
                    regexEntries.add(entry);
                }
            }
        }
        regexDTO.setRegexEntryList(regexEntries);
        return regexDTO;
    }

    private static String preProcess(String regex){
        StringBuilder sb = new StringBuilder(regex);
        Matcher matcher = PATTERN_QUOTED.matcher(sb);
        while (matcher.find()){
            // Each special character gets one backslash in front, then the search restarts because
            // later positions have shifted; \Qa.b\E becomes a\.b.
            sb.replace(matcher.start(),matcher.end(), PATTERN_SPECIAL.matcher(matcher.group(1)).replaceAll("\\\\$0"));
            matcher.reset();
        }
        String finalRegex = sb.toString();
        for (Map.Entry<String, String> charClass : PREPROCESS_CHARACTER_MAP.entrySet()) {
            // The quantifier is kept through $1, so \d{2,3} becomes [0-9]{2,3}; no value holds a
            // backslash, so map order doesn't change the result.
            finalRegex = finalRegex.replaceAll(charClass.getKey() + "(\\*|\\+|\\?|\\{\\d+(,\\d+)?\\})?", charClass.getValue() + "$1");
        }
        return finalRegex;
    }
}
