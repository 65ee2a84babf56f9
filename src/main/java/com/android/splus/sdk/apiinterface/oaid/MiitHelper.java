/*
 * Asks the mdid SDK for the device's OAID and passes it to an AppIdsUpdater. getDeviceIds starts
 * the SDK through MdidSdkHelper.InitSdk with this object as listener, logs the returned status
 * code and reports whether an id will arrive. The id itself comes later through OnSupport, which
 * may run on a worker thread, and is handed to the callback given to the constructor.
 */
package com.android.splus.sdk.apiinterface.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    String OAID = "OAID";


    /**
     * Status code of the latest getDeviceIds call; each call overwrites it.
     */
    int nres = 0;

    public MiitHelper(AppIdsUpdater callback) {
        this._listener = callback;
    }

    /**
     * Returns true only for 1008614, the code whose log message says the id will be delivered
     * asynchronously. Every other code, including codes not matched below, and any exception give
     * false; unmatched codes are logged only by the generic line.
     */
    public boolean getDeviceIds(Context cxt) {
        boolean isGetOAID = false;
        try {

            nres = CallFromReflect(cxt);

            if (nres == 1008612) {
                Log.d(OAID, "OAID  : 不支持的设备 ");
            } else if (nres == 1008613) {
                Log.d(OAID, "OAID  : 加载配置文件出错 ");
            } else if (nres == 1008611) {
                Log.d(OAID, "OAID  : 不支持的设备厂商 ");
            } else if (nres == 1008614) {
                Log.d(OAID, "OAID  : 可以获取OAID,获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程 ");
                isGetOAID = true;
            } else if (nres == 1008615) {
                Log.d(OAID, "OAID  : 反射调用出错 ");
            }

            Log.d(OAID, "OAID nres : " + nres);
        } catch (Exception e) {

            Log.d(OAID, "OAID nres : 获取联盟设备异常:" + e.getMessage());

        }
        return isGetOAID;

    }

    private int CallFromReflect(Context cxt) {
        // 1008612: device not supported, used when InitSdk throws
        int nres = 1008612;
        try {
            // Passing this makes OnSupport the receiver of the asynchronous result.
            nres = MdidSdkHelper.InitSdk(cxt, true, this);

        } catch (Exception e) {

            Log.d(OAID, "OAID nres : MdidSdkHelper.InitSdk 获取联盟设备异常:" + e.getMessage());

        }
        return nres;
    }

    private int DirectCall(Context cxt) {
        return 0;

    }

    /**
     * Set once by the constructor; OnSupport checks it for null before use.
     */
    private AppIdsUpdater _listener;

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }


    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        //注意这里是异步调用，逻辑结束之前请勿关闭应用
        if (_supplier == null) {
            // A null supplier ends the call without notifying _listener, so the callback receives
            // nothing for this attempt.
            return;
        }

        try {
            Log.d(OAID, "isSupport:" + isSupport + " _supplier:" + _supplier);


            String oaid = _supplier.getOAID();
            _supplier.getVAID();
            _supplier.getAAID();


            // The OAID string is passed on unchanged; with a null _listener it is dropped.
            if (_listener != null) {
                _listener.OnIdsAvalid(oaid);
            }

        } catch (Exception ex) {
            // A failure in any getter is logged here, and the callback is not invoked.
            Log.d(OAID, "OAID nres : MdidSdkHelper.OnSupport 获取联盟设备异常:" + ex.getMessage());

        }
    }

}
