package com.torlebex.qmsdk.nps.model;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

/**
 * The NPS surveys the backend defines. A score survey (survey_type "1") asks for a score from 0
 * to 10 between two end labels and, for a low score, a follow-up (sub_pop_type "1" a text answer,
 * "2" a choice of tags); an option survey (survey_type "2") asks to choose among options.
 */
public class NpsEntity implements INetEntity {
    private List<SurVeyInfo> survey_info;

    public List<SurVeyInfo> getSurVeyInfo() {
        return survey_info;
    }

    public static class SurVeyInfo implements INetEntity {
        private String survey_id;
        private String survey_name;
        private String survey_type;
        private String left_content;
        private String right_content;
        private String sub_pop_type;
        private SubPopContent sub_pop_content;
        private OptionSurvey option_survey;

        public String getSurveyID() {
            return survey_id;
        }

        public String getSurveyName() {
            return survey_name;
        }

        public boolean isScoreType() {
            return "1".equals(survey_type);
        }

        public boolean isOptionType() {
            return "2".equals(survey_type) && option_survey != null;
        }

        public String getLeftContent() {
            return left_content;
        }

        public String getRightContent() {
            return right_content;
        }

        public boolean hasSubAnswer() {
            return "1".equals(sub_pop_type) && sub_pop_content != null;
        }

        public boolean hasSubChoice() {
            return "2".equals(sub_pop_type) && sub_pop_content != null && sub_pop_content.tag_list != null
                    && !sub_pop_content.tag_list.isEmpty();
        }

        public SubPopContent getSubPopContent() {
            return sub_pop_content;
        }

        public OptionSurvey getOptionSurvey() {
            return option_survey;
        }
    }

    /** The follow-up's title, its hint or text, and its tags to choose from. */
    public static class SubPopContent implements INetEntity {
        private String title;
        private String content;
        private List<String> tag_list;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<String> getTagList() {
            return tag_list;
        }
    }

    /** An option survey's options; type "1" allows one choice, any other several. */
    public static class OptionSurvey implements INetEntity {
        private String first_options_type;
        private List<String> first_options;

        public String getFirstOptionsType() {
            return first_options_type;
        }

        public List<String> getFirstOptions() {
            return first_options;
        }
    }
}
