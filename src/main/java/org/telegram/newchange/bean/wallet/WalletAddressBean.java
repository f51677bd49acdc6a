/*
 * Two levels of nesting match the answer, so the text is reached by
 * getData().getAddress().getAddress(), and each step can be null.
 */
package org.telegram.newchange.bean.wallet;

/**
 * desc : 充值地址 (3308) {data:{address:{network,address}}}
 */
public class WalletAddressBean {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        private AddressDTO address;

        public AddressDTO getAddress() {
            return address;
        }

        public void setAddress(AddressDTO address) {
            this.address = address;
        }

        /**
         * Its address field shares a name with DataDTO's: here it is the text, there the
         * AddressDTO object.
         */
        public static class AddressDTO {
            private String network;
            private String address;

            public String getNetwork() {
                return network;
            }

            public void setNetwork(String network) {
                this.network = network;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
