/*
 * Presenter for the wallet screen: it checks whether a wallet password is set, loads balances for
 * a currency and turns them into per-currency rate rows. It also keeps process-wide static caches
 * of supported currencies and deposit networks. setBaseFragment must run before the password
 * methods, because the results are read from and stored on that fragment's messages controller.
 * getBalance fills balance and then checkFinish calls loadFinish and showRate on the view, whose
 * getRate reads that balance. The supported-currency cache is announced by an event-bus post, and
 * the network cache is cleared on every getNetworks call.
 */
package org.telegram.newchange.ui.wallet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.bean.wallet.WalletBalanceBean;
import org.telegram.newchange.bean.wallet.WalletNetWorkBean;
import org.telegram.newchange.bean.wallet.WalletRateBean;
import org.telegram.newchange.bean.wallet.WalletSupportBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.base.mvp.BaseModel;
import org.telegram.newchange.ui.base.mvp.BasePresenter;
import org.telegram.newchange.utils.EventBusUtils;
import org.telegram.ui.ActionBar.BaseFragment;

public class WalletPresenter extends BasePresenter<WalletView, BaseModel> {
    /***
     * 判断是否设了密码
     */
    public boolean isSettedPwd() {
        return baseFragment.getMessagesController().hasPwd;
    }

    /***
     * 判断是否请求过密码
     */
    public boolean isRequestedPwd() {
        return baseFragment.getMessagesController().hasPwdReqed;
    }

    /***
     * 检查密码，完成后通知 view
     */
    public void checkPwd(boolean go) {
        toCheckPwd(baseFragment, new OnCheckPwdListener() {
            @Override
            public void onFinish() {
                // The view may have been detached by the time the request returns, so the callback
                // is dropped when getMvpView is null.
                if (getMvpView() != null) getMvpView().pwdChanged(go);
            }
        });
    }

    /**
     * Skips the request, calling back at once, only when a check already ran and found a password;
     * a known "no password" result is asked again on every call.
     */
    public static void toCheckPwd(BaseFragment baseFragment, OnCheckPwdListener onCheckPwdListener) {
        if (baseFragment.getMessagesController().hasPwdReqed && baseFragment.getMessagesController().hasPwd) {
            if (onCheckPwdListener != null) onCheckPwdListener.onFinish();
            return;
        }
        WalletApi.checkPwd(new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int tag, String result, int id) {
                JSONObject jsonObject = JSON.parseObject(result);
                // A response with no data object leaves both flags unchanged, but the listener
                // below still fires.
                if (jsonObject != null && jsonObject.getJSONObject("data") != null) {
                    int have_password = jsonObject.getJSONObject("data").getIntValue("have_password");
                    baseFragment.getMessagesController().hasPwdReqed = true;
                    // Only have_password == 1 counts as set; with fastjson's getIntValue a missing
                    // key reads as 0, which counts as no password.
                    baseFragment.getMessagesController().hasPwd = have_password == 1;
                }
                if (onCheckPwdListener != null) onCheckPwdListener.onFinish();
            }

            @Override
            public void onFailure(int tag, String error, int id) {
                // A failed request still calls onFinish with the flags unchanged, so the callback
                // alone does not tell success from failure.
                if (onCheckPwdListener != null) onCheckPwdListener.onFinish();
            }
        });
    }


    public interface OnCheckPwdListener {
        void onFinish();
    }

    /**
     * The password methods use this without a null check, so it must be set before any of them is
     * called.
     */
    private BaseFragment baseFragment;

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    /**
     * The last balance list from getBalance; null until the first successful response with data,
     * and kept, not cleared, when a later request fails.
     */
    private List<WalletBalanceBean.DataDTO> balance;

    public WalletBalanceBean.DataDTO getBalanceValue(String key) {
        return getBalanceValue(key, true);
    }

    public WalletBalanceBean.DataDTO getBalanceValue(String key, boolean autoCreate) {
        return getBalanceValue(autoCreate, balance, key);
    }

    public static WalletBalanceBean.DataDTO getBalanceValue(List<WalletBalanceBean.DataDTO> balance, String key) {
        return getBalanceValue(true, balance, key);
    }

    /**
     * Looks entries up by exact currency match. If the list is null, empty or lacks the key and
     * autoCreate is true, it returns a new DTO with only the currency set, which is not added to
     * the list; otherwise it returns null. Example: list [USDT] with key "TRX" gives a fresh TRX
     * DTO, or null when autoCreate is false.
     */
    public static WalletBalanceBean.DataDTO getBalanceValue(boolean autoCreate, List<WalletBalanceBean.DataDTO> balance, String key) {
        if (balance == null || balance.size() == 0) {
            if (!autoCreate) return null;
            WalletBalanceBean.DataDTO dataDTO = new WalletBalanceBean.DataDTO();
            dataDTO.setCurrency(key);
            return dataDTO;
        }
        WalletBalanceBean.DataDTO dataDTO = null;
        for (WalletBalanceBean.DataDTO data : balance) {
            // Each entry's currency must be non-null, or this throws.
            if (data.getCurrency().equals(key)) {
                dataDTO = data;
                break;
            }
        }
        if (dataDTO == null && autoCreate) {
            dataDTO = new WalletBalanceBean.DataDTO();
            dataDTO.setCurrency(key);
        }
        return dataDTO;
    }

    public WalletPresenter() {
    }

    /**
     * Falls back to USDT and TRX with local drawables when no supported list is cached. A currency
     * yields a row only when both it and the target currency are present in balance.
     */
    public List<WalletRateBean> getRate(String currency) {
        List<WalletSupportBean.DataDTO> allCurrency = new ArrayList<>();
        allCurrency.addAll(getSupportList());
        // Parallel arrays: index i pairs a currency code with its icon.
        String[] currency_list = new String[]{"USDT", "TRX"};
        int[] icon_list = new int[]{R.drawable.menu_usdt, R.drawable.icon_trx};
        if (allCurrency.size() == 0) {
            for (int i = 0; i < currency_list.length; i++) {
                WalletSupportBean.DataDTO dataDTO = new WalletSupportBean.DataDTO();
                dataDTO.setCurrency(currency_list[i]);
                dataDTO.setIcon(icon_list[i]);
                allCurrency.add(dataDTO);
            }
        }
        List<WalletRateBean> rateList = new ArrayList<>();
        WalletRateBean walletRateBean = null;
        for (int i = 0; i < allCurrency.size(); i++) {
            walletRateBean = getRateAll(allCurrency.get(i), currency);
            if (walletRateBean != null) rateList.add(walletRateBean);
        }
        return rateList;
    }

    public WalletRateBean getRateAll(WalletSupportBean.DataDTO dto, String currency) {
        // autoCreate is false, so a currency missing from balance gives null and getRate skips it.
        WalletBalanceBean.DataDTO data = getBalanceValue(dto.getCurrency(), false);
        WalletBalanceBean.DataDTO toCurrencyData = getBalanceValue(currency, false);
        if (data != null && toCurrencyData != null) {
            WalletRateBean walletRateBean = new WalletRateBean();
            walletRateBean.setRate(data.getCost_rate());
            // A local drawable icon (non-zero) wins over the remote logo's preview URL.
            if (dto.getIcon() != 0) {
                walletRateBean.setIcon(dto.getIcon());
            } else if (dto.getLogo() != null) {
                walletRateBean.setIcon(dto.getLogo().getPreviewUrl());
            }
            walletRateBean.setBalance(data.getTotal());
            walletRateBean.setCanUse(data.getAvail_amount());
            walletRateBean.setFreeze(data.getFreeze_amount());
            walletRateBean.setCurrency(data.getCurrency());
            walletRateBean.setExpression(data.getCost_rate());
            walletRateBean.setToCurrency(toCurrencyData.getCurrency());
            // Value in the target currency is amount times cost_rate, multiplied in BigDecimal and
            // passed as a string to WalletApi.doubleValue with 4; for example, amount 2.5 at rate
            // 7.1 gives 17.75.
            BigDecimal bigDecimal = new BigDecimal(data.getCost_rate());
            bigDecimal = new BigDecimal(data.getAmount()).multiply(bigDecimal);
            walletRateBean.setCost_rate(WalletApi.doubleValue(bigDecimal.toString(), 4));
            return walletRateBean;
        } else {
            return null;
        }
    }

    /**
     * showBalance fires only when data arrived, while checkFinish runs on every outcome.
     */
    public void getBalance(String currency) {
        WalletApi.getBalance(currency, new HttpUtils.OnHttpResultListener<WalletBalanceBean>() {
            @Override
            public void onSuccess(int tag, WalletBalanceBean result, int id) {
                if (result != null && result.getData() != null) {
                    balance = result.getData();
                    if (getMvpView() != null) getMvpView().showBalance();
                }
                checkFinish();
            }

            @Override
            public void onFailure(int tag, String error, int id) {
                checkFinish();
            }
        });
    }

    private void checkFinish() {
        // Reports true whenever any balance was ever loaded, even if this request failed, since
        // balance is not reset.
        if (getMvpView() != null) getMvpView().loadFinish(balance != null);
        // Also runs after a failure, so the view rebuilds rate rows from whatever balance still
        // holds.
        if (getMvpView() != null) getMvpView().showRate();
    }


    @Override
    protected BaseModel createModel() {
        // No model layer; the presenter calls WalletApi directly.
        return null;
    }

    /***
     * 支持的币种
     */
    private static WalletSupportBean walletSupportBean;

    /**
     * Never returns null: it returns an empty list until a successful load.
     */
    public static List<WalletSupportBean.DataDTO> getSupportList() {
        if (walletSupportBean == null || walletSupportBean.getData() == null)
            return new ArrayList<>();
        return walletSupportBean.getData();
    }

    /**
     * Requests only while the cache is empty; in-flight requests are not tracked, so two calls
     * before a response both send one.
     */
    public static void checkGetSupportCurrency() {
        if (getSupportList() == null || getSupportList().size() == 0)
            getSupportCurrency();
    }

    public static void getSupportCurrency() {
        getSupportCurrency(null);
    }

    public interface OnGetSupportCurrency {
        void ok();
    }

    public static void getSupportCurrency(OnGetSupportCurrency onGetSupportCurrency) {
        WalletApi.getSupportCurrency(new HttpUtils.OnHttpResultListener<WalletSupportBean>() {
            @Override
            public void onSuccess(int tag, WalletSupportBean result, int id) {
                // Stored even if its data is null; the callback runs first, then the event lets
                // other screens refresh.
                walletSupportBean = result;
                if (onGetSupportCurrency != null) onGetSupportCurrency.ok();
                EventBusUtils.post(new CommonEventBean(CommonEventBean.WALLET_SUPPORT_CHANGED));
            }

            // A failure is silent: the cache is unchanged, and there is no callback and no event.
            @Override
            public void onFailure(int tag, String error, int id) {

            }
        });
    }

    /**
     * Network info for the currency of the latest getNetworks call, shared statically across
     * screens.
     */
    private static WalletNetWorkBean.DataDTO.NetworkDTO netWorkBean;

    public static String getmin_collect() {
        if (netWorkBean != null) return netWorkBean.getMin_collect();
        // Default when no network info is loaded.
        return "0.01";
    }

    public static List<WalletNetWorkBean.DataDTO.NetworkDTO.NetworksDTO> getNetWorkList() {
        if (netWorkBean == null || netWorkBean.getNetworks() == null)
            return new ArrayList<>();
        return netWorkBean.getNetworks();
    }

    private static WalletNetWorkBean.DataDTO.NetworkDTO.NetworksDTO currentNetwork;

    public static void setCurrentNetwork(WalletNetWorkBean.DataDTO.NetworkDTO.NetworksDTO networksDTO) {
        currentNetwork = networksDTO;
    }

    /**
     * Keeps an existing selection. Otherwise it picks the network named TRON, then the first
     * listed one, and finally builds a TRON/TRC20 entry with both confirm counts set to 2 and an
     * estimate of 1.
     */
    public static void setCurrentNetworkDefault() {
        if (currentNetwork == null && netWorkBean != null && netWorkBean.getNetworks() != null && netWorkBean.getNetworks().size() > 0) {
            for (WalletNetWorkBean.DataDTO.NetworkDTO.NetworksDTO networksDTO : netWorkBean.getNetworks()) {
                // Each entry's network name must be non-null.
                if (networksDTO.getNetwork().equals("TRON")) {
                    setCurrentNetwork(networksDTO);
                    break;
                }
            }
        }
        if (currentNetwork == null && netWorkBean != null && netWorkBean.getNetworks() != null && netWorkBean.getNetworks().size() > 0) {
            setCurrentNetwork(netWorkBean.getNetworks().get(0));
        }
        if (currentNetwork == null) {
            currentNetwork = new WalletNetWorkBean.DataDTO.NetworkDTO.NetworksDTO();
            currentNetwork.setNetwork("TRON");
            currentNetwork.setProtocol("TRC20");
            currentNetwork.setWithdrawal_network_confirm(2);
            currentNetwork.setCollection_network_confirm(2);
            currentNetwork.setEstimated_minute(1);
        }
    }

    /**
     * Unlike setCurrentNetworkDefault, this takes the first entry rather than TRON and can return
     * null.
     */
    public static WalletNetWorkBean.DataDTO.NetworkDTO.NetworksDTO getCurrentNetwork() {
        if (currentNetwork == null && netWorkBean != null && netWorkBean.getNetworks() != null && netWorkBean.getNetworks().size() > 0) {
            currentNetwork = netWorkBean.getNetworks().get(0);
        }
        return currentNetwork;
    }

    public interface OngetNetWorkListener {
        void onfinish(boolean ok, String err);//ok true成功 false失败
    }

    public static void getNetworks(String currency, OngetNetWorkListener ongetNetWorkListener) {
        // Both are cleared before the request, so while it loads getCurrentNetwork returns null
        // and getmin_collect returns its default.
        currentNetwork = null;
        netWorkBean = null;
        WalletApi.getNetWork(currency, new HttpUtils.OnHttpResultListener<WalletNetWorkBean>() {
            @Override
            public void onSuccess(int tag, WalletNetWorkBean result, int id) {
                if (result != null && result.getData() != null && result.getData().getNetwork() != null) {
                    netWorkBean = result.getData().getNetwork();
                    setCurrentNetworkDefault();
                    if (ongetNetWorkListener != null) ongetNetWorkListener.onfinish(true, null);
                } else if (ongetNetWorkListener != null) ongetNetWorkListener.onfinish(false, null);
            }

            @Override
            public void onFailure(int tag, String error, int id) {
                if (ongetNetWorkListener != null) ongetNetWorkListener.onfinish(false, error);
            }
        });
    }
}
