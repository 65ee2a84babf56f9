/*
 * Drives PayPresenter the way a pay window does, through a proxied IPayView that records every
 * call as a string, so tests assert on those strings and on their order. Before each test,
 * StandInServer is started and reset, Apay's paid flag is cleared, and an order m1 of 6 is set on
 * a fresh presenter. Results can arrive later, so waitFor alternates between draining the main
 * looper and sleeping until its condition holds. The tests cover loading pay ways, wallet and
 * coupons, switching pay way, paying by each way, WeChat's check on window focus with its one
 * retry, and purchase reporting.
 */
package com.ralrotia.order.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralrotia.order.view.IPayView;
import com.sqwan.common.mod.order.Order;
import com.sqwan.common.util.SpUtils;
import com.sqwan.msdk.SQReportCore;
import com.sqwan.msdk.api.PurchaseReportBean;
import com.sqwan.sqpay.ali.Apay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** PayPresenter driven as a pay window drives it, against the stand-in pay server. */
@RunWith(RobolectricTestRunner.class)
public class PayPresenterTest {
    /**
     * Each entry is the method name followed by Arrays.toString of its arguments, for example
     * setMoney[¥4.0]; a method with no arguments is recorded as its bare name, because the proxy
     * receives a null array.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private PayPresenter presenter;
    private final Order order = new Order();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.resetPay(null);
        // Apay is a singleton, so the paid flag set by one test would otherwise carry over into
        // the next.
        Apay.getInstance().setPaid(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        IPayView view = (IPayView) Proxy.newProxyInstance(IPayView.class.getClassLoader(), new Class<?>[]{IPayView.class},
                (p, m, a) -> {
                    calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                    return null;
                });
        presenter = new PayPresenter(activity, view);
        order.setMoid("m1");
        order.setMoney(6f);
        order.setDpt("60元宝");
        presenter.setOrder(order);
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // At most 500 rounds of draining and a 20 ms sleep, about ten seconds in all.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Checked once more, so a condition still false when the rounds run out fails the test.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Two coupons are added: c0 needs a spend of 100, above this order's 6, and c1 needs 5, so
     * only c1 is expected to apply.
     */
    private void init(Float wallet, float coupon) throws Exception {
        StandInServer.resetPay(wallet);
        StandInServer.addCoupon("c0", "满100减20", 20f, 100f);
        StandInServer.addCoupon("c1", "满5减" + coupon, coupon, 5f);
        // Saving wtpay as the last pay way lets initData preselect it when the wallet covers the
        // order.
        SpUtils.get(activity).put("sp_last_pay_way", "wtpay");
        presenter.initData();
        // Both conditions are awaited, because hiding the loading view and loading the coupons are
        // checked separately.
        waitFor(() -> calls.contains("hideLoading") && presenter.getCoupon() != null);
    }

    @Test
    public void initDataShowsWaysWalletAndFirstAvailableCoupon() throws Exception {
        init(10f, 2f);
        assertTrue(calls.contains("showLoading"));
        assertTrue(calls.toString(), calls.contains("selectPayWay[wtpay]"));
        assertTrue(calls.stream().anyMatch(c -> c.startsWith("showWallet")));
        assertEquals(1, presenter.getCoupon().size());
        // The coupon cuts 2 from the 6 order, so the shown price is 4.0.
        assertTrue(calls.containsAll(Arrays.asList("showCoupon[满5减2.0]", "setCutPrice[¥2.0]", "setMoney[¥4.0]")));
    }

    @Test
    public void walletNotEnoughIsHiddenAndCouponPriceFloor() throws Exception {
        // A wallet of 5 is below the order's 6, so the wallet is neither shown nor preselected; a
        // coupon of 10 exceeds the price, which is floored at 0.01.
        init(5f, 10f);
        assertTrue(calls.stream().anyMatch(c -> c.startsWith("showPayWay")));
        assertFalse(calls.stream().anyMatch(c -> c.startsWith("showWallet") || c.startsWith("selectPayWay")));
        assertTrue(calls.contains("setMoney[¥0.01]"));
    }

    @Test
    public void setPayWayAndUseCoupon() throws Exception {
        init(10f, 2f);
        calls.clear();
        // Paying from the wallet disables coupons and shows the full 6.0, in exactly this call
        // order.
        presenter.setPayWay("wtpay");
        assertEquals(Arrays.asList("enableCouponBtn[false]", "showCoupon[该方式暂不支持使用代金券]", "showCutPrice[false]",
                "setMoney[¥6.0]"), calls);
        calls.clear();
        presenter.setPayWay("alipay");
        assertTrue(calls.containsAll(Arrays.asList("showCoupon[满5减2.0]", "setMoney[¥4.0]", "enableCouponBtn[true]")));
        calls.clear();
        // With coupons turned off, WeChat shows no cut and the full price, yet the coupon button
        // stays enabled.
        presenter.useCoupon(false);
        presenter.setPayWay("wxpay");
        assertEquals(Arrays.asList("showCutPrice[false]", "setMoney[¥6.0]", "showCoupon[无适用代金券]",
                "enableCouponBtn[true]"), calls);
    }

    @Test
    public void toPayWalletAlipayHuabeiWeChat() throws Exception {
        // The wallet is reset to 10, which covers the order of 6, so the wallet payment succeeds
        // and is saved as the last pay way.
        StandInServer.resetPay(10f);
        presenter.setPayWay("wtpay");
        presenter.toPay();
        waitFor(() -> calls.contains("paySuccess"));
        assertTrue(calls.contains("showToast[支付成功！]"));
        assertEquals("wtpay", SpUtils.get(activity).getString("sp_last_pay_way", ""));

        calls.clear();
        presenter.setPayWay("alipay");
        presenter.toPay();
        // Apay is unpaid, so Alipay fails; its order info still carries the order id with a
        // numeric suffix, total 6.0 and hb_fq=0.
        waitFor(() -> calls.stream().anyMatch(c -> c.startsWith("onFailure")));
        assertTrue(Apay.getInstance().getLastOrderInfo().matches("out_trade_no=m1-\\d+&total_fee=6.0&hb_fq=0"));

        calls.clear();
        // hbpay goes through Apay too and differs only in hb_fq=1.
        Apay.getInstance().setPaid(true);
        presenter.setPayWay("hbpay");
        presenter.toPay();
        waitFor(() -> calls.contains("paySuccess"));
        assertTrue(Apay.getInstance().getLastOrderInfo().endsWith("hb_fq=1"));

        presenter.setPayWay("wxpay");
        presenter.toPay();
        // WeChat is not installed in the Robolectric environment, so the expected result is that
        // toast.
        waitFor(() -> calls.contains("showToast[未安装微信]"));
    }

    /**
     * Pays by WeChat, then makes the window lose and regain focus, which runs the payment check
     * that reports failure code 203.
     */
    private void weChatUnpaidOnFocus() throws Exception {
        presenter.setPayWay("wxpay");
        presenter.toPay();
        waitFor(() -> calls.contains("showToast[未安装微信]"));
        presenter.onPayWindowFocusChanged(false);
        presenter.onPayWindowFocusChanged(true);
        waitFor(() -> calls.contains("onFailure[203, 支付失败]"));
    }

    @Test
    public void weChatCheckOnFocusRetriesAndReportsLateSuccess() throws Exception {
        int reported = SQReportCore.getInstance().getPurchases().size();
        weChatUnpaidOnFocus();
        // The server marks the order paid after the failure, and advancing the clock 60 seconds
        // runs the scheduled retry.
        StandInServer.setPaid(true);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        waitFor(() -> SQReportCore.getInstance().getPurchases().size() > reported);
        assertTrue(SQReportCore.getInstance().getPurchases().get(reported).isSuccess());
        // The late success is reported to SQReportCore but not shown to the view.
        assertFalse(calls.contains("paySuccess"));
        // the next WeChat payment in this window is checked afresh, and its success is shown
        presenter.toPay();
        waitFor(() -> calls.stream().filter("showToast[未安装微信]"::equals).count() == 2);
        presenter.onPayWindowFocusChanged(true);
        waitFor(() -> calls.contains("paySuccess"));
    }

    @Test
    public void weChatRetriesOnlyOnce() throws Exception {
        int reported = SQReportCore.getInstance().getPurchases().size();
        weChatUnpaidOnFocus();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        waitFor(() -> ShadowLog.getLogsForTag("sqsdk").stream().anyMatch(l -> l.msg.equals("微信支付回调重试：false")));
        // A next-task time of zero means nothing is left scheduled after the single retry.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertEquals(1, calls.stream().filter(c -> c.startsWith("onFailure")).count());
        // A retry that still finds the order unpaid adds no purchase report.
        assertEquals(reported, SQReportCore.getInstance().getPurchases().size());
    }

    @Test
    public void reportPayDropsTheFraction() {
        // The money is 6.5 and the reported price is 6, so the fractional part is dropped.
        order.setMoney(6.5f);
        presenter.reportPay(true);
        List<PurchaseReportBean> purchases = SQReportCore.getInstance().getPurchases();
        assertEquals(6, purchases.get(purchases.size() - 1).getPrice());
        assertTrue(purchases.get(purchases.size() - 1).isSuccess());
    }
}
