/*
 * Checks and sanitizes a request to create a navigation entry using the url, navName and icon
 * fields of AbstractNavEntry: doValid rejects a missing or blank url or name with ArgsException,
 * and doClean strips HTML from the name and icon with Jsoup and passes the url to
 * SafeRequestUrl.normalize.
 */
package com.syrodor.admin.business.rest.request;

import com.hibegin.common.util.StringUtils;
import com.syrodor.admin.business.rest.base.AbstractNavEntry;
import com.syrodor.common.Validator;
import com.syrodor.common.exception.ArgsException;

import java.util.Objects;

import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

public class CreateNavRequest extends AbstractNavEntry implements Validator {

    @Override
    public void doValid() {
        // The url is checked first, so a request missing both fields reports url.
        if (Objects.isNull(url) || url.trim().isEmpty()) {
            throw new ArgsException("url");
        }
        if (Objects.isNull(navName) || navName.trim().isEmpty()) {
            throw new ArgsException("navName");
        }
    }

    @Override
    public void doClean() {
        if (StringUtils.isNotEmpty(getNavName())) {
            setNavName(Jsoup.clean(getNavName(), Safelist.none()));
        }
        if (StringUtils.isNotEmpty(getIcon())) {
            setIcon(Jsoup.clean(getIcon(), Safelist.none()));
        }
        if (StringUtils.isNotEmpty(getUrl())) {
            setUrl(SafeRequestUrl.normalize(getUrl()));
        }
    }
}
