// Stand-in for the RongCloud Conversation: holds the conversation types.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * Only CUSTOMER_SERVICE exists here; the RongCloud enum has more types.
         */
        CUSTOMER_SERVICE("customer_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
