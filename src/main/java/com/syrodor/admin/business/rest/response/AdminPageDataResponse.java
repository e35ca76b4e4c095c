package com.syrodor.admin.business.rest.response;

/**
 * The data of an admin page with what every admin page shows: its title and path, the signed-in account and the build.
 */
public class AdminPageDataResponse<T> {
    public T data;
    public String title;
    public String currentPath;
    public int userId;
    public boolean administrator;
    public String buildId;
}
