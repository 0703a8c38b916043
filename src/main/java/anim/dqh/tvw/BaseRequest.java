/*
 * Request base that times each request with a Firebase Performance trace and logs two specific
 * result codes to analytics. The constructor registers one callback. onStart creates and starts a
 * trace named after the API path, and onError or onFinish counts the outcome and stops the trace.
 * Because the trace is created in onStart, the other two callbacks depend on onStart having run
 * first for the same request.
 */
package anim.dqh.tvw;

import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.StringUtil;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

public class BaseRequest extends FaRequest {
    private Trace myTrace;

    @Override
    public String getBaseUrl() {
        return "http://beta.api.service.example/";
    }

    public BaseRequest() {

        // The trace name is fixed here at construction: path if it is non-empty, else getPath(),
        // else an empty string.
        final String pathApi = !StringUtil.isEmpty(path) ? path : !StringUtil.isEmpty(getPath()) ? getPath() : "";
        addCallBack(new RequestCallBack() {
            @Override
            public void onStart() {
                myTrace = FirebasePerformance.getInstance().newTrace(pathApi);
                myTrace.start();

            }

            @Override
            public void onError(Throwable error) {
                myTrace.incrementMetric("loadFail", 1);
                myTrace.stop();
            }

            @Override
            public void onFinish(Object result) {
                myTrace.incrementMetric("loadSuccess", 1);
                myTrace.stop();
                // A successful finish clears the app-wide network error flag, whatever the result
                // contains.
                MainActivity.isNetworkError = false;
                try {
                    if (result instanceof VegaObject) {
                        int code = ((VegaObject) result).getCode();
                        String message = ((VegaObject) result).getMessage();
                        // Codes 100 and 101 log the same event. The label ends with path, or with
                        // getPath() when path is null; for example, code 100 with message m and
                        // path p gives 100-m-p.
                        if (code == 100) {
                            GaUtils.getInstant(WakaAplication.get()).sendEventTechnology(WakaAplication.get(), "OUT TÀI KHOẢN",
                                    path == null ? code + "-" + message + "-" + getPath() : code + "-" + message + "-" + path);
                        } else if (code == 101) {
                            GaUtils.getInstant(WakaAplication.get()).sendEventTechnology(WakaAplication.get(), "OUT TÀI KHOẢN",
                                    path == null ? code + "-" + message + "-" + getPath() : code + "-" + message + "-" + path);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isLogging() {
        return false;
    }

    private WakaLoginImp.LoginListen autoLoginListener = new WakaLoginImp.LoginListen() {
        @Override
        public void onLoginFinish(boolean isSuccess, int accountSuccess) {
            if (!isSuccess) {
                TaskAction.doLogout(WakaAplication.get());
            }
        }
    };
}
