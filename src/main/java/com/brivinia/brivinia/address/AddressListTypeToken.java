/*
 * Subclasses Gson's TypeToken to capture List<Address>, so getType() yields the full generic type
 * for parsing a JSON array.
 */
package com.brivinia.brivinia.address;

import com.brivinia.brivinia.Model.Address;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AddressListTypeToken extends
        TypeToken<List<Address>> {
    final AddressListHandler owner;

    AddressListTypeToken (AddressListHandler owner) {
        this.owner = owner;
    }
}
