// Stand-in for the B4X library code module HttpUtils2Service (jHttpUtils2): runs the requests of httpjob on java.net.http.
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;

import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.CompletionException;

public class httputils2service {
    public static httputils2service mostCurrent = new httputils2service();
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.httputils2service", null);

    static {
        ba.loadHtSubs(httputils2service.class);
    }

    public static Class<?> getObject() {
        return httputils2service.class;
    }

    /** The shared client: HTTP/1.1, redirects followed (except https to http), 30 s connect timeout. */
    public static HttpClient _hc = null;

    public static String _process_globals() throws Exception {
        _hc = HttpClient.newBuilder()
                .version(HttpClient.Version.HTTP_1_1)
                .followRedirects(HttpClient.Redirect.NORMAL)
                .connectTimeout(Duration.ofSeconds(30))
                .build();
        return "";
    }

    /**
     * Queues the job's request. It is sent from the next FX pulse, so the caller can still adjust the request
     * (SetContentType, setTimeout) right after PostString / PostMultipart, as the program does.
     */
    public static String _submitjob(final httpjob _job) throws Exception {
        if (_hc == null) {
            _process_globals();
        }
        BA.runOnFx(() -> _send(_job));
        return "";
    }

    private static void _send(final httpjob _job) {
        HttpRequest _request;
        try {
            _request = _job._getrequest().build();
        } catch (Exception e) {
            _completejob(_job, null, e);
            return;
        }
        _hc.sendAsync(_request, HttpResponse.BodyHandlers.ofByteArray())
                .whenComplete((resp, err) -> BA.runOnFx(() -> _completejob(_job, resp, err)));
    }

    /** Fills the job's result fields and raises JobDone(job) on the job's target (on the FX thread). */
    private static void _completejob(httpjob _job, HttpResponse<byte[]> _resp, Throwable _err) {
        if (_err != null) {
            while ((_err instanceof CompletionException || _err instanceof java.util.concurrent.ExecutionException)
                    && _err.getCause() != null) {
                _err = _err.getCause();
            }
            _job._success = false;
            // e.g. "java.net.ConnectException: Connection refused" (the message may sit on a cause)
            Throwable _m = _err;
            while (_m.getMessage() == null && _m.getCause() != null) {
                _m = _m.getCause();
            }
            _job._errormessage = _err.getClass().getName() + (_m.getMessage() == null ? "" : ": " + _m.getMessage());
        } else {
            _job._response = _resp.body();
            _job._charset = _charsetof(_resp.headers().firstValue("Content-Type").orElse(""));
            int _code = _resp.statusCode();
            _job._success = _code >= 200 && _code < 300;
            if (!_job._success) {
                String _body;
                try {
                    _body = _job._getstring();
                } catch (Exception e) {
                    _body = "";
                }
                _job._errormessage = "HTTP " + _code + (_body.isEmpty() ? "" : ": " + _body);
            } else {
                _job._errormessage = "";
            }
        }
        Common.CallSubDelayed2(_job.ba, _job._target, "JobDone", _job);
    }

    private static String _charsetof(String _contenttype) {
        for (String _part : _contenttype.split(";")) {
            String _p = _part.trim();
            if (_p.toLowerCase().startsWith("charset=")) {
                return _p.substring(8).replace("\"", "").trim();
            }
        }
        return "UTF-8";
    }
}
