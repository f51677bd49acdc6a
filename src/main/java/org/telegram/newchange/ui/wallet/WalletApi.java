/*
 * Static helpers for a wallet feature. Most methods put their arguments into a JSON body and pass
 * it to HttpUtils.request with a numeric request id; HttpUtils parses the reply into the class
 * given and hands it to the caller's listener. Withdraw orders, order confirmation and red-packet
 * or transfer sends also carry an MD5 signature. getSign builds it from the parameters sorted by
 * key, with numbers written in a fixed form, and these calls hash the password before it goes into
 * the body. Other helpers truncate decimal strings, limit decimal places while typing, and open
 * bottom-sheet pickers over WalletPresenter's cached lists. They also turn server error codes into
 * dialogs. The only shared state is two static fields: the last accepted withdraw time and a
 * lazily built local currency list.
 */
package org.telegram.newchange.ui.wallet;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;
import com.flyco.roundview.RoundLinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.bean.wallet.BaseTypeBean;
import org.telegram.newchange.bean.wallet.RedMsgBean;
import org.telegram.newchange.bean.wallet.WalletAddressBean;
import org.telegram.newchange.bean.wallet.WalletBalanceBean;
import org.telegram.newchange.bean.wallet.WalletBillBean;
import org.telegram.newchange.bean.wallet.WalletCountAmount;
import org.telegram.newchange.bean.wallet.WalletLimitAmountBean;
import org.telegram.newchange.bean.wallet.WalletNetWorkBean;
import org.telegram.newchange.bean.wallet.WalletOrderDetailBean;
import org.telegram.newchange.bean.wallet.WalletPayUrlBean;
import org.telegram.newchange.bean.wallet.WalletSupportBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.tgnet.MessageUtil;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.ui.views.ListBottomSheetDialog;
import org.telegram.newchange.ui.wallet.pwd.WalletPwdActivity;
import org.telegram.newchange.utils.DeviceIdUtils;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

/**
 * Has no instance state; every member is static, so beforeWithdraw and supportList are shared by
 * all callers.
 */
public class WalletApi {

    /**
     * On success onFinish gets ok true, an empty err and a bean that may be null. On failure it
     * gets false, the server message and null.
     */
    public interface OnGetRecordListener{
        void onFinish(boolean ok, String err, RedMsgBean recordInfo);
    }

    /**
     * Epoch seconds of the last withdraw attempt that checkBeforeWithDraw accepted; the starting 0
     * lets the first call through.
     */
    public static int beforeWithdraw = 0;

    /**
     * Allows one attempt per 10 seconds, measured from the last accepted call. With a stamp of
     * 1000, a call at 1010 gives 10 <= 10 and is refused, while a call at 1011 is accepted and
     * moves the stamp to 1011. Refused calls leave the stamp alone.
     */
    public static boolean checkBeforeWithDraw() {
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        if (nowTime - beforeWithdraw <= 10) {
            return false;
        }
        beforeWithdraw = nowTime;
        return true;
    }

    /**
     * Sends no body. The listener's type must match the class passed, because HttpUtils parses the
     * reply into that class.
     */
    public static void getLimitAmount(HttpUtils.OnHttpResultListener<WalletLimitAmountBean> onHttpResultListener) {
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3310), WalletLimitAmountBean.class, onHttpResultListener);
    }


    public static void getRealAmount(String coinType, String network, String address, String amount, HttpUtils.OnHttpResultListener<WalletCountAmount> onHttpResultListener) {
        // An empty amount ends the call with no request, so the listener is never called. A
        // non-numeric amount throws NumberFormatException from parseDouble before anything is
        // sent.
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        // Parsed so the body carries amount as a JSON number rather than the typed text.
        double amountValue = Double.parseDouble(amount);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currency", coinType);
        jsonObject.put("network", network);
        jsonObject.put("amount", amountValue);
        jsonObject.put("address", address);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3312, jsonObject), WalletCountAmount.class, onHttpResultListener);
    }

    /**
     * The reply lists the networks for the currency; showNetWork later reads them through
     * WalletPresenter.
     */
    public static void getNetWork(String currency, HttpUtils.OnHttpResultListener<WalletNetWorkBean> onHttpResultListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currency", currency);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3307, jsonObject), WalletNetWorkBean.class, onHttpResultListener);
    }

    public static void getAddress(String network, HttpUtils.OnHttpResultListener<WalletAddressBean> onHttpResultListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("network", network);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3308, jsonObject), WalletAddressBean.class, onHttpResultListener);
    }

    public static void getSupportCurrency(HttpUtils.OnHttpResultListener<WalletSupportBean> onHttpResultListener) {
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3306), WalletSupportBean.class, onHttpResultListener);
    }

    /**
     * Balance for a single currency code, parsed into WalletBalanceBean.
     */
    public static void getBalance(String currency, HttpUtils.OnHttpResultListener<WalletBalanceBean> onHttpResultListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currency", currency);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3303, jsonObject), WalletBalanceBean.class, onHttpResultListener);
    }

    /**
     * amount goes out as a double; the reply is parsed into WalletPayUrlBean.
     */
    public static void recharge(double amount, String currency, int payment_type, HttpUtils.OnHttpResultListener<WalletPayUrlBean> onHttpResultListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("amount", amount);
        jsonObject.put("currency", currency);
        jsonObject.put("payment_type", payment_type);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3300, jsonObject), WalletPayUrlBean.class, onHttpResultListener);
    }


    /**
     * Uses a HashMap rather than a JSONObject so the same map can be signed and then wrapped. The
     * reply is passed on as a raw String.
     */
    public static void createOrder(double amount, String currency, String network, String address, int withdraw_type, String user_id, HttpUtils.OnHttpResultListener<String> onHttpResultListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("currency", currency);
        map.put("address", address);
        map.put("withdraw_type", withdraw_type);
        map.put("user_id", user_id);
        map.put("network", network);
        int time = (int) (System.currentTimeMillis() / 1000);
        // order_hash is a random long, which may be negative, joined to the seconds value. For
        // example -42 at time 5000 gives "-42_5000".
        map.put("order_hash", Utilities.random.nextLong()+"_"+time);
        // The same time value goes into both order_hash and order_time, so the two always agree.
        map.put("order_time", time);

        // Must be the last put: getSign covers only the entries present when it runs, so a field
        // added after this line would not be signed.
        map.put("sign", getSign(map));

        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3317, jsonObject), String.class, onHttpResultListener);
    }

    public static void sendOrder(String password, String order_id, HttpUtils.OnHttpResultListener<String> onHttpResultListener) {
        // An empty password returns with no request and no callback.
        if (TextUtils.isEmpty(password)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        int time = (int) (System.currentTimeMillis() / 1000);
        map.put("order_time", time);
        // Only the MD5 of the password is sent, and that hash is part of the signed data.
        map.put("password", Utilities.MD5(password));

        map.put("sign", getSign(map));
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3318, jsonObject), String.class, onHttpResultListener);
    }

    public static void sendRedOrTransfer(String password, long peer_id, int peer_type, double totalAmount, int totalCount, int redpacketType, String blessing, String currency, String commandContent, HttpUtils.OnHttpResultListener<String> onHttpResultListener) {

        if (TextUtils.isEmpty(password)) {
            return;
        }
        // Counts of zero or below are sent and signed as 1.
        if (totalCount <= 0) {
            totalCount = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("peer_id", peer_id);
        map.put("peer_type", peer_type);
        map.put("totalAmount", totalAmount);
        map.put("totalCount", totalCount);
        map.put("redPacketType", redpacketType);
        map.put("blessing", blessing);
        map.put("currency", currency);

        if (redpacketType == 4) {
            Map<String, String> mapCommand = new HashMap<>();
            // Type 4 needs command text. If it is empty the method returns after the map is partly
            // built, so no request is sent and no callback runs.
            if (TextUtils.isEmpty(commandContent)) {
                return;
            }
            mapCommand.put("commandContent", commandContent);
            // The nested map is signed as receiveCondition={commandContent=...} by getString's map
            // branch.
            map.put("receiveCondition", mapCommand);
        }
        // The order of puts does not change the signature, because getString sorts keys before
        // joining them.
        map.put("password", Utilities.MD5(password));
        map.put("sign", getSign(map));
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3319, jsonObject), String.class, onHttpResultListener);
    }


    public static void getRedConfig(HttpUtils.OnHttpResultListener<String> onHttpResultListener) {
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3322), String.class, onHttpResultListener);
    }

    /**
     * Adds the device id from DeviceIdUtils. Unlike the send calls, this body has no sign field.
     */
    public static void grabRedOrTransfer(String packet_id, String command, HttpUtils.OnHttpResultListener<String> onHttpResultListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("packet_id", packet_id);
        map.put("command", command);
        String deviceId = DeviceIdUtils.getDeviceId(ApplicationLoader.applicationContext);
        map.put("device_id", deviceId);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3320, jsonObject), String.class, onHttpResultListener);
    }

    /**
     * account is used only to pick where MessageUtil stores the packet status; limit and offset
     * page the records.
     */
    public static void getRedRecord(int account,int limit,int offset,String packet_id,OnGetRecordListener onResultListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("packet_id", packet_id);
        map.put("limit", limit);
        map.put("offset", offset);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3321, jsonObject), String.class, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int id, String body, int errorCode) {
                // Parses into the raw BaseTypeBean first, then getBean extracts a RedMsgBean; a
                // null parse result or a missing bean leaves redBean null.
                BaseTypeBean<RedMsgBean> bean = JSON.parseObject(body, BaseTypeBean.class);
                RedMsgBean redBean = null;
                if (bean != null&&bean.getBean(RedMsgBean.class) != null) {
                    redBean = bean.getBean(RedMsgBean.class);
                    // Stores the packet's status and the user's own status locally before the
                    // listener runs.
                    MessageUtil.setRedStatus(account,redBean.getId(),redBean.getStatus(),redBean.getStatus_my());
                }
                if (onResultListener != null) {
                    // Reported as success even when redBean is null, so callers must check the
                    // bean.
                    onResultListener.onFinish(true,"",redBean);
                }
            }

            @Override
            public void onFailure(int id, String message, int errorCode) {
                if (onResultListener != null) {
                    onResultListener.onFinish(false,message,null);
                }
            }
        });
    }


    public static void backTransfer(String packet_id, HttpUtils.OnHttpResultListener<String> onHttpResultListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("packet_id", packet_id);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3323, jsonObject), String.class, onHttpResultListener);
    }

    /**
     * Takes the same sta_type, year and currency filters as getHistoryList, which adds limit and
     * offset paging.
     */
    public static void getHistoryDetail(int sta_type, String year, String currency, HttpUtils.OnHttpResultListener<String> onHttpResultListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sta_type", sta_type);
        map.put("year", year);
        map.put("currency", currency);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3324, jsonObject), String.class, onHttpResultListener);
    }

    public static void getHistoryList(int limit, int offset, int sta_type, String year, String currency, HttpUtils.OnHttpResultListener<String> onHttpResultListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("sta_type", sta_type);
        map.put("year", year);
        map.put("currency", currency);
        map.put("limit", limit);
        map.put("offset", offset);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3325, jsonObject), String.class, onHttpResultListener);
    }


    /**
     * Every element must be a Map, or the cast throws ClassCastException. Elements are joined with
     * commas and without braces, so [{a=1},{b=2}] becomes "[a=1,b=2]".
     */
    private static String getListString(List list) {
        List result = new ArrayList();
        list.forEach(o -> {
            result.add(getString((Map<String, Object>) o));
        });
        return "[" + String.join(",", result) + "]";
    }

    // 按 key 排序拼接参数，用于签名
    private static String getString(Map<String, Object> params) {
        List result = new ArrayList();
        // Keys compare as plain Strings, so uppercase letters sort before lowercase. In
        // sendRedOrTransfer, receiveCondition sorts before redPacketType and totalAmount before
        // totalCount.
        params.entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach((entry) -> {
            Object value = entry.getValue();
            // A null value drops both key and value, so {a=1, b=null} signs the same as {a=1}.
            if (value == null) {
                return;
            }
            String resultValue;
            if (value instanceof List) {
                resultValue = getListString((List) value);
            } else if (value instanceof Map) {
                // Nested maps are wrapped in braces, while maps inside lists are not; see
                // getListString.
                resultValue = "{" + getString((Map<String, Object>) value) + "}";
            } else {
                if (value instanceof Double) {
                    // Going through String.valueOf drops the float noise: 12.50 gives "12.5",
                    // 100.0 gives "100" and 1.0E-5 gives "0.00001". The form does not depend on
                    // the declared precision.
                    resultValue = new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
                } else if (value instanceof Float) {
                    // Going through String.valueOf keeps 0.1f as "0.1". Passing the float straight
                    // to BigDecimal would expand its binary value to many digits.
                    resultValue = new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
                } else if (value instanceof BigDecimal) {
                    resultValue = ((BigDecimal) value).stripTrailingZeros().toPlainString();
                } else {
                    // Integers, longs and strings use toString, so 5 gives "5".
                    resultValue = value.toString();
                }
            }
            // Pairs are joined with "&", for example "amount=10.5&currency=USD".
            result.add(entry.getKey() + "=" + resultValue);
        });
        return String.join("&", result);
    }

    private static String getSignStr(Map<String, Object> params) {
        // The secret pair is appended after sorting, so it always comes last, whatever its key.
        return getString(params) + "&secret=" + "YOUR_SIGN_SECRET";
    }

    /**
     * An empty map gives "" without hashing. Otherwise the result is the Utilities.MD5 hash of the
     * sorted string with the secret appended.
     */
    public static String getSign(Map<String, Object> params) {
        if (params.isEmpty()) {
            return "";
        }
        return Utilities.MD5(getSignStr(params));
    }


    /**
     * Formats one scalar exactly as getString does, so 3.50 gives "3.5"; null gives null. Maps and
     * lists fall through to toString here.
     */
    public static String getValue(Object value) {
        if (value == null) {
            return null;
        }
        String resultValue;
        if (value instanceof Double) {
            resultValue = new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
        } else if (value instanceof Float) {
            resultValue = new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
        } else if (value instanceof BigDecimal) {
            resultValue = ((BigDecimal) value).stripTrailingZeros().toPlainString();
        } else {
            resultValue = value.toString();
        }
        return resultValue;
    }


    /**
     * income_expense is passed through unchanged as the filter for the bill list.
     */
    public static void getOrder(String currency, int limit, int offset, int incomeExpense, HttpUtils.OnHttpResultListener<WalletBillBean> onHttpResultListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("limit", limit);
        jsonObject.put("offset", offset);
        jsonObject.put("income_expense", incomeExpense);
        jsonObject.put("currency", currency);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3326, jsonObject), WalletBillBean.class, onHttpResultListener);
    }

    public static void getOrderDetail(String order_id, HttpUtils.OnHttpResultListener<WalletOrderDetailBean> onHttpResultListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_id", order_id);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3311, jsonObject), WalletOrderDetailBean.class, onHttpResultListener);
    }

    /**
     * An empty password returns with no request or callback. Only the MD5 hash is sent, and there
     * is no signature.
     */
    public static void setPwd(String password, HttpUtils.OnHttpResultListener<String> onHttpResultListener) {
        if (TextUtils.isEmpty(password)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("password", Utilities.MD5(password));
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3313, jsonObject), String.class, onHttpResultListener);
    }

    /**
     * Sends no body; the caller reads the raw String reply.
     */
    public static void checkPwd(HttpUtils.OnHttpResultListener<String> onHttpResultListener) {
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3316), String.class, onHttpResultListener);
    }


    public static void getCode(int code_type, HttpUtils.OnHttpResultListener<String> onHttpResultListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code_type", code_type);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3314, jsonObject), String.class, onHttpResultListener);
    }

    /**
     * An empty code returns with no request or callback; codeHash is sent as given.
     */
    public static void checkCode(String codeHash, String code, HttpUtils.OnHttpResultListener<String> onHttpResultListener) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code_hash", codeHash);
        jsonObject.put("code", code);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3315, jsonObject), String.class, onHttpResultListener);
    }


    /**
     * Truncates toward zero and pads to the scale: ("2.789", 2) gives "2.78", ("-2.789", 2) gives
     * "-2.78" and ("5", 2) gives "5.00". Non-numeric text throws NumberFormatException.
     */
    public static String doubleValue(String value, int number) {
        return new BigDecimal(value).setScale(number, BigDecimal.ROUND_DOWN).toString();
    }

    /**
     * The confirm button opens WalletPwdActivity(0) on top of the given fragment. Cancel just
     * closes the dialog.
     */
    public static void showSetPwdDialog(BaseFragment baseFragment) {
        new LoadingDialogUtils(baseFragment.getContext())
                .message(LocaleController.getString("wallet_pwd_noset", R.string.wallet_pwd_noset))
                .showCancle(true)
                .confirmStr(LocaleController.getString("Settings", R.string.Settings))
                .listener(new LoadingDialogUtils.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        baseFragment.presentFragment(new WalletPwdActivity(0));
                    }

                })
                .show();
    }

    /**
     * Trims only when there are too many decimals and never pads. ("1.2", 4) stays "1.2",
     * ("1.23456", 4) gives "1.2345", and empty or null input comes back as is.
     */
    public static String doubleValueMax(String value, int number) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        int len = 0;
        int index = value.indexOf(".");
        if (index != -1) {
            // Counts the characters after the first dot: "3." gives 0, and "12" has no dot and
            // also gives 0.
            len = value.length() - index - 1;
        }
        if (len <= number) {
            return value;
        } else {
            return new BigDecimal(value).setScale(number, BigDecimal.ROUND_DOWN).toString();
        }
    }

    /**
     * Keeps a value that has more than min and at most 6 decimals. Otherwise it pads or truncates
     * to min places, capped at 6. With min 2, "1.5" gives "1.50", "1.234" stays, and "1.12345678"
     * gives "1.123456".
     */
    public static String doubleValueMin(String value, int min) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        int len = 0;
        int index = value.indexOf(".");
        if (index != -1) {
            len = value.length() - index - 1;
        }
        if (len > min && len <= 6) {
            return value;
        } else {
            if (len > 6) {
                // Applies only when there are more than 6 decimals; a value with min or fewer
                // decimals is padded to min.
                min = 6;
            }
            return new BigDecimal(value).setScale(min, BigDecimal.ROUND_DOWN).toString();
        }
    }

    /**
     * Same truncation as doubleValue, but returns a double, so the padding is lost: ("5", 2) gives
     * 5.0.
     */
    public static double doubleValue2(String value, int number) {
        return new BigDecimal(value).setScale(number, BigDecimal.ROUND_DOWN).doubleValue();
    }

    /**
     * Built on first use by getSupportList and never refreshed. It is separate from
     * WalletPresenter's server list.
     */
    private static List<WalletSupportBean.DataDTO> supportList;


    private static List<WalletSupportBean.DataDTO> getSupportList(){
        if (supportList != null) {
            return supportList;
        }
        // Two fixed entries, so showSupport2 works without a network request.
        supportList = new ArrayList<>();
        WalletSupportBean.DataDTO dataBean = new WalletSupportBean.DataDTO();
        dataBean.setCurrency("CNY");
        dataBean.setName("人民币");
        supportList.add(dataBean);

        dataBean = new WalletSupportBean.DataDTO();
        dataBean.setCurrency("USD");
        dataBean.setName("Doller");
        supportList.add(dataBean);
        return supportList;
    }

    /**
     * 选择币种
     */
    public static void showSupport(Context context, OnItemClickListener onItemClickListener) {
        // If the presenter has no currencies yet, the list is fetched first and the dialog opens
        // from the ok() callback. Otherwise the dialog opens at once with the cached list.
        if (WalletPresenter.getSupportList().size() == 0) {
            WalletPresenter.getSupportCurrency(new WalletPresenter.OnGetSupportCurrency() {
                @Override
                public void ok() {
                    showSupport(context, WalletPresenter.getSupportList(), onItemClickListener);
                }
            });
        } else {
            showSupport(context, WalletPresenter.getSupportList(), onItemClickListener);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(WalletSupportBean.DataDTO bean);
    }

    /**
     * Uses the fixed local list instead of WalletPresenter's.
     */
    public static void showSupport2(Context context, OnItemClickListener onItemClickListener) {
        showSupport(context,getSupportList(),onItemClickListener);
    }

    /**
     * The list is captured by getList. Each row shows the currency code above the name, and a
     * selection calls super before the listener.
     */
    public static void showSupport(Context context, List<WalletSupportBean.DataDTO> list, OnItemClickListener onItemClickListener) {
        new ListBottomSheetDialog<WalletSupportBean.DataDTO>(context) {
            @Override
            public List<WalletSupportBean.DataDTO> getList() {
                return list;
            }

            @Override
            public void doItem(BaseViewHolder baseViewHolder, WalletSupportBean.DataDTO dataBeanX, int position) {
                ((RoundLinearLayout) baseViewHolder.getView(R.id.ll_in)).getDelegate().setStrokeColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
                // The row border color on the line above follows the current theme.
                TextView tv_b_name = baseViewHolder.getView(R.id.tv_b_name);
                TextView tv_b_name2 = baseViewHolder.getView(R.id.tv_b_name2);
                tv_b_name.setText(dataBeanX.getCurrency());
                tv_b_name2.setText(dataBeanX.getName());
            }

            @Override
            public void onItemSelected(int i, WalletSupportBean.DataDTO dataBean) {
                super.onItemSelected(i, dataBean);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataBean);
                }
            }

            @Override
            public String getTitle() {
                return LocaleController.getString("wallet_switch_b", R.string.wallet_switch_b);
            }

            @Override
            public int getItemLayout() {
                return R.layout.wallet_item_support;
            }
        }.show();
    }

    public interface OnItemClickListener2{
        void onItemClick(WalletNetWorkBean.DataDTO.NetworkDTO.NetworksDTO beanX);
    }

    public static void showNetWork(Context context, boolean isTx, OnItemClickListener2 onItemClickListener) {
        // With no cached networks, no dialog is shown and no callback runs.
        if (WalletPresenter.getNetWorkList().size() == 0) {
            return;
        }
        new ListBottomSheetDialog<WalletNetWorkBean.DataDTO.NetworkDTO.NetworksDTO>(context) {
            @Override
            public List<WalletNetWorkBean.DataDTO.NetworkDTO.NetworksDTO> getList() {
                // Reads WalletPresenter's current list each time rather than taking a copy.
                return WalletPresenter.getNetWorkList();
            }

            @Override
            public void doItem(BaseViewHolder baseViewHolder, WalletNetWorkBean.DataDTO.NetworkDTO.NetworksDTO beanX, int position) {
                ((RoundLinearLayout) baseViewHolder.getView(R.id.ll_in)).getDelegate().setStrokeColor(Theme.getColor(Theme.key_windowBackgroundWhiteValueText));
                TextView tv_network = baseViewHolder.getView(R.id.tv_network);
                TextView tv_network_time = baseViewHolder.getView(R.id.tv_network_time);
                TextView tv_network_in_times = baseViewHolder.getView(R.id.tv_network_in_times);
                TextView tv_network_out_times = baseViewHolder.getView(R.id.tv_network_out_times);
                // Network name and protocol text are joined with no separator.
                tv_network.setText(beanX.getNetwork()+beanX.getProtocolStr());
                tv_network_time.setText(LocaleController.formatString("wallet_daozhang_info",R.string.wallet_daozhang_info,beanX.getEstimated_minute()));
                // The outgoing-confirmations view is always cleared.
                tv_network_out_times.setText("");
                // isTx picks the withdrawal confirmation count; otherwise the collection count is
                // shown.
                if (isTx) {
                    tv_network_in_times.setText(LocaleController.formatString("wallet_confirm_times_num",R.string.wallet_confirm_times_num,beanX.getWithdrawal_network_confirm()));
                } else {
                    tv_network_in_times.setText(LocaleController.formatString("wallet_confirm_times_num",R.string.wallet_confirm_times_num,beanX.getCollection_network_confirm()));
                }
            }

            @Override
            public void onItemSelected(int i, WalletNetWorkBean.DataDTO.NetworkDTO.NetworksDTO dataBean) {
                super.onItemSelected(i, dataBean);
                // The presenter's current network is updated before the listener runs, so the
                // listener can read the new choice from WalletPresenter.
                WalletPresenter.setCurrentNetwork(dataBean);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(dataBean);
                }
            }

            @Override
            public String getTitle() {
                return LocaleController.getString("wallet_address_main", R.string.wallet_address_main);
            }

            @Override
            public int getItemLayout() {
                return R.layout.wallet_item_network;
            }
        }.show();
    }


    /**
     * Checks the text the edit would produce, not only the typed characters. With 2 digits,
     * "12.34" and "" pass, while "12.345" and ".5" fail.
     */
    public static InputFilter getDecimalDigitsFilter(final int maxDecimalDigits) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                //校验输入后的完整文本是否符合小数位数限制
                String text = source.toString();
                String str = dest.toString();
                // Builds the would-be text: the old text before the edit, the inserted chars, then
                // the old text after the replaced range.
                str = str.substring(0, dstart) + text.substring(start, end) + str.substring(dend);
                // Digits, then an optional dot and up to maxDecimalDigits digits; the whole group
                // is optional so the field can be cleared.
                String ret = "^(\\d+(\\.\\d{0," + maxDecimalDigits + "})?)?$";
                if (str.matches(ret)) {
                    // Returning null accepts the edit unchanged.
                    return null;
                } else {
                    // Keeps what the edit would remove, so a deletion is refused like an insertion.
                    return dest.subSequence(dstart, dend);
                }
            }
        };
    }

    public static void showError(BaseFragment baseFragment,String err){
        // A null or empty err shows nothing.
        if (!TextUtils.isEmpty(err)) {
            // A missing wallet password opens the set-password prompt instead of an error message.
            if (err.equals("NO_SET_WALLET_PWD")) {
                showSetPwdDialog(baseFragment);
            } else {
                if (err.equals("WALLET_ERROR_PWD")) {
                    err = LocaleController.getString("pwd_error_default", R.string.pwd_error_default);
                } else if (err.equals("WALLET_ERROR_PWD_LIMIT")) {
                    err = LocaleController.getString("pwd_error_limit", R.string.pwd_error_limit);
                }
                // Any code not mapped above is shown as the raw text. This dialog uses the parent
                // activity, while showSetPwdDialog uses the fragment's context.
                new LoadingDialogUtils(baseFragment.getParentActivity()).showCancle(false).message(err).show();
            }
        }
    }
}
