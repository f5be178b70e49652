/*
 * Captures the generic type List<Address> by subclassing, so AddressListHandler can pass getType()
 * to Gson.
 */
package com.brivinia.brivinia.checkout;

import com.brivinia.brivinia.Model.Address;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AddressListTypeToken extends TypeToken<List<Address>> {
    final AddressListHandler handler;

    AddressListTypeToken(AddressListHandler handler) {
        this.handler = handler;
    }
}
