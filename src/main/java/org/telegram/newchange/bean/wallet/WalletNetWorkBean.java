/*
 * Models a three-level reply: data holds a network object, which holds a minimum collect value and
 * a list of network entries with protocol, estimated time and confirmation counts. Any level can
 * be null when absent, so callers walk data, then network, then networks with a check at each
 * step. Only getProtocolStr adds behaviour.
 */
package org.telegram.newchange.bean.wallet;

import android.text.TextUtils;

import java.util.List;

public class WalletNetWorkBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        private NetworkDTO network;

        public NetworkDTO getNetwork() {
            return network;
        }

        public void setNetwork(NetworkDTO network) {
            this.network = network;
        }

        public static class NetworkDTO {

            /**
             * Kept as a String, so nothing here compares it numerically.
             */
            private String min_collect;
            /**
             * May be null or empty; no default list is created.
             */
            private List<NetworksDTO> networks;

            public String getMin_collect() {
                return min_collect;
            }

            public void setMin_collect(String min_collect) {
                this.min_collect = min_collect;
            }

            public List<NetworksDTO> getNetworks() {
                return networks;
            }

            public void setNetworks(List<NetworksDTO> networks) {
                this.networks = networks;
            }

            public static class NetworksDTO {

                /**
                 * network and protocol are free text; the int fields default to 0 when not set,
                 * which cannot be told apart from a real zero.
                 */
                private String network;
                private String protocol;
                //交易预估时间(分钟)
                private int estimated_minute;

                //充值网络确认次数
                private int collection_network_confirm;
                //提现网络确认次数
                private int withdrawal_network_confirm;

                public int getEstimated_minute() {
                    return estimated_minute;
                }

                public void setEstimated_minute(int estimated_minute) {
                    this.estimated_minute = estimated_minute;
                }

                public String getNetwork() {
                    return network;
                }

                public void setNetwork(String network) {
                    this.network = network;
                }

                public String getProtocol() {
                    return protocol;
                }

                /**
                 * Builds a display suffix: a null or empty protocol gives "", and any other value
                 * is wrapped in parentheses, so "abc" gives "(abc)".
                 */
                public String getProtocolStr() {
                    if (TextUtils.isEmpty(protocol)) {
                        return "";
                    }
                    return "(" + protocol + ")";
                }

                public void setProtocol(String protocol) {
                    this.protocol = protocol;
                }

                /**
                 * The collection and withdrawal counts are stored separately, and no code here
                 * links one to the other.
                 */
                public int getCollection_network_confirm() {
                    return collection_network_confirm;
                }

                public void setCollection_network_confirm(int collection_network_confirm) {
                    this.collection_network_confirm = collection_network_confirm;
                }

                public int getWithdrawal_network_confirm() {
                    return withdrawal_network_confirm;
                }

                public void setWithdrawal_network_confirm(int withdrawal_network_confirm) {
                    this.withdrawal_network_confirm = withdrawal_network_confirm;
                }
            }
        }
    }
}
