package com.brivinia.brivinia.checkout;

import com.brivinia.brivinia.Model.Address;
import com.google.gson.a.a;

import java.util.List;

class AddressListTypeToken extends a<List<Address>> {
    final AddressListHandler handler;

    AddressListTypeToken(AddressListHandler handler) {
        this.handler = handler;
    }
}
