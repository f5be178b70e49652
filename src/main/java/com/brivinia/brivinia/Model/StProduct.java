/*
 * Holds one line item as four strings and an integer quantity, and moves it between Android
 * components through Parcel. Fields are set through the five-argument constructor, or through
 * setters after the no-argument constructor. writeToParcel and the Parcel constructor keep the
 * same field order, with product_num handled as an int.
 */
package com.brivinia.brivinia.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class StProduct implements Parcelable{


        private String id;
        private String product_quantity_id;
        /**
         * product_num is the only int field; after the no-argument constructor it is 0, not null,
         * and setProduct_num stores any int value given.
         */
        private int product_num;
        private String matching_id;
        private String designer_id;



        /**
         * Arguments map to fields in parameter order, with product_num third; the four String
         * parameters would still compile if two were swapped.
         */
        public StProduct(String id, String product_quantity_id, int product_num, String matching_id, String designer_id) {
            this.id = id;
            this.product_quantity_id = product_quantity_id;
            this.product_num = product_num;
            this.matching_id = matching_id;
            this.designer_id = designer_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProduct_quantity_id() {
            return product_quantity_id;
        }

        public void setProduct_quantity_id(String product_quantity_id) {
            this.product_quantity_id = product_quantity_id;
        }

        public int getProduct_num() {
            return product_num;
        }

        public void setProduct_num(int product_num) {
            this.product_num = product_num;
        }

        public String getMatching_id() {
            return matching_id;
        }

        public void setMatching_id(String matching_id) {
            this.matching_id = matching_id;
        }

        public String getDesigner_id() {
            return designer_id;
        }

        public void setDesigner_id(String designer_id) {
            this.designer_id = designer_id;
        }



        public StProduct(){

        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.product_quantity_id);
            // writeInt pairs with readInt at the same position in the Parcel constructor; if
            // either side changes type or order, every later read is misaligned.
            dest.writeInt(this.product_num);
            dest.writeString(this.matching_id);
            dest.writeString(this.designer_id);
        }

        protected StProduct(Parcel in) {
            this.id = in.readString();
            this.product_quantity_id = in.readString();
            this.product_num = in.readInt();
            this.matching_id = in.readString();
            this.designer_id = in.readString();
        }

        /**
         * Android finds this public static CREATOR field to unparcel StProduct objects; newArray
         * returns an array of nulls of the given length.
         */
        public static final Creator<StProduct> CREATOR = new Creator<StProduct>() {
            @Override
            public StProduct createFromParcel(Parcel source) {
                return new StProduct(source);
            }

            @Override
            public StProduct[] newArray(int size) {
                return new StProduct[size];
            }
        };
}
