package app.network.request;

/**
 * What a failed request reports to its listener: the message to show, the request code
 * (ApiRequest.requestPage) and the HTTP status code (0 when no reply arrived).
 */
public class RequestError {
    public String errorMessage;
    public int errorPage;
    public int errorCode;

    public RequestError() {
    }
}
