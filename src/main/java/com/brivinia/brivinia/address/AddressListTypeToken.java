package com.brivinia.brivinia.address;

import com.brivinia.brivinia.Model.Address;

import java.util.List;

class AddressListTypeToken extends
        com.google.gson.reflect.TypeToken<List<Address>> {
    final AddressListHandler owner;

    AddressListTypeToken (AddressListHandler owner) {
        this.owner = owner;
    }
}
