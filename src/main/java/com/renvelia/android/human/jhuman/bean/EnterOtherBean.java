/*
 * Models a paged response whose result holds a list of TBean article records, each with fifteen
 * string fields, under the shared state/message/pageNo/pageSize/type header. Only TBean overrides
 * toString; the outer class and ResultBean keep Object's default text. Values pass through setters
 * and getters untouched, with no validation or conversion.
 */
package com.renvelia.android.human.jhuman.bean;

import java.util.List;

public class EnterOtherBean {


    /**
     * state is free text. No success value is defined or checked in this class.
     */
    private String state;
    private ResultBean result;
    private String message;
    /**
     * Paging values are strings, so callers must parse them and handle null or non-numeric text
     * before using them as numbers.
     */
    private String pageNo;
    private String pageSize;
    private String type;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Null until setResult is called, so callers must handle both a missing result and an empty
     * row list.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class ResultBean {
        /**
         * getT returns this same list reference rather than a copy. It may be null if never set.
         */
        private List<TBean> t;

        public List<TBean> getT() {
            return t;
        }

        public void setT(List<TBean> t) {
            this.t = t;
        }

        /**
         * One record. Every field is a String, so any numeric or boolean meaning must be parsed by
         * the caller.
         */
        public static class TBean {

            private String articleId;
            private String articleTitle;
            private String articleSource;
            private String articleInstitutionId;
            private String articleUserId;
            private String articleDatetime;
            /**
             * toString prints articleContent in full, without truncation, along with every other
             * field.
             */
            private String articleContent;
            private String articleRelated;
            private String articlePlug;
            private String articleComment;
            private String articleShare;
            private String articleColumn;
            private String articleHidden;
            /**
             * Stored exactly as given. Nothing here checks that the text is a well-formed URL.
             */
            private String articleUrl;
            /**
             * columnArticle is distinct from articleColumn. Each is a separate property with its
             * own accessors.
             */
            private String columnArticle;

            /**
             * Builds TBean{...} over all fifteen fields in declaration order, each inside quotes.
             * With only articleId "7" set, it begins TBean{articleId='7', articleTitle='null'.
             */
            @Override
            public String toString() {
                return "TBean{" +
                        "articleId='" + articleId + '\'' +
                        ", articleTitle='" + articleTitle + '\'' +
                        ", articleSource='" + articleSource + '\'' +
                        ", articleInstitutionId='" + articleInstitutionId + '\'' +
                        ", articleUserId='" + articleUserId + '\'' +
                        ", articleDatetime='" + articleDatetime + '\'' +
                        ", articleContent='" + articleContent + '\'' +
                        ", articleRelated='" + articleRelated + '\'' +
                        ", articlePlug='" + articlePlug + '\'' +
                        ", articleComment='" + articleComment + '\'' +
                        ", articleShare='" + articleShare + '\'' +
                        ", articleColumn='" + articleColumn + '\'' +
                        ", articleHidden='" + articleHidden + '\'' +
                        ", articleUrl='" + articleUrl + '\'' +
                        ", columnArticle='" + columnArticle + '\'' +
                        '}';
            }

            public String getArticleId() {
                return articleId;
            }

            public void setArticleId(String articleId) {
                this.articleId = articleId;
            }

            public String getArticleTitle() {
                return articleTitle;
            }

            public void setArticleTitle(String articleTitle) {
                this.articleTitle = articleTitle;
            }

            public String getArticleSource() {
                return articleSource;
            }

            public void setArticleSource(String articleSource) {
                this.articleSource = articleSource;
            }

            public String getArticleInstitutionId() {
                return articleInstitutionId;
            }

            public void setArticleInstitutionId(String articleInstitutionId) {
                this.articleInstitutionId = articleInstitutionId;
            }

            public String getArticleUserId() {
                return articleUserId;
            }

            public void setArticleUserId(String articleUserId) {
                this.articleUserId = articleUserId;
            }

            public String getArticleDatetime() {
                return articleDatetime;
            }

            public void setArticleDatetime(String articleDatetime) {
                this.articleDatetime = articleDatetime;
            }

            public String getArticleContent() {
                return articleContent;
            }

            public void setArticleContent(String articleContent) {
                this.articleContent = articleContent;
            }

            public String getArticleRelated() {
                return articleRelated;
            }

            public void setArticleRelated(String articleRelated) {
                this.articleRelated = articleRelated;
            }

            public String getArticlePlug() {
                return articlePlug;
            }

            public void setArticlePlug(String articlePlug) {
                this.articlePlug = articlePlug;
            }

            public String getArticleComment() {
                return articleComment;
            }

            public void setArticleComment(String articleComment) {
                this.articleComment = articleComment;
            }

            public String getArticleShare() {
                return articleShare;
            }

            public void setArticleShare(String articleShare) {
                this.articleShare = articleShare;
            }

            public String getArticleColumn() {
                return articleColumn;
            }

            public void setArticleColumn(String articleColumn) {
                this.articleColumn = articleColumn;
            }

            public String getArticleHidden() {
                return articleHidden;
            }

            public void setArticleHidden(String articleHidden) {
                this.articleHidden = articleHidden;
            }

            public String getArticleUrl() {
                return articleUrl;
            }

            public void setArticleUrl(String articleUrl) {
                this.articleUrl = articleUrl;
            }

            /**
             * Last accessor pair. It returns and stores the reference unchanged.
             */
            public String getColumnArticle() {
                return columnArticle;
            }

            public void setColumnArticle(String columnArticle) {
                this.columnArticle = columnArticle;
            }
        }
    }
}
