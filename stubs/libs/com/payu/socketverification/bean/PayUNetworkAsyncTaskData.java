/*
 * Stand-in for the PayU socket-verification SDK (UPI payment status; bundled with PayU SDKs, no registry serves it).
 * One HTTP request of PayUNetworkAsyncTask: method, URL, body and content type.
 */
package com.payu.socketverification.bean;

public class PayUNetworkAsyncTaskData {

    private String httpMethod = "GET";
    private String url;
    private String postData;
    private String contentType;

    public String getHttpMethod() { return httpMethod; }
    public void setHttpMethod(String httpMethod) { this.httpMethod = httpMethod; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPostData() { return postData; }
    public void setPostData(String postData) { this.postData = postData; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
}
