/*
 * Carries a single query token String with a getter and setter, and toString prints the token
 * inside single quotes, so an unset token shows as 'null'.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

public class QueryTokenModel implements Serializable {
    private String queryToken;

    @Override
    public String toString() {
        return "QueryTokenModel{" +
                "queryToken='" + queryToken + '\'' +
                '}';
    }

    public String getQueryToken() {
        return queryToken;
    }

    public void setQueryToken(String queryToken) {
        this.queryToken = queryToken;
    }
}
