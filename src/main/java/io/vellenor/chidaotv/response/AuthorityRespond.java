/*
 * Gson fills result from the reply's result object and link from a nested link object, matching
 * JSON keys to the field names isManager, isForbid, followState, link and account. The classes
 * expose only getters, so the values cannot change after parsing.
 */
package io.vellenor.chidaotv.response;

/**
 * Reply to entering a room: the viewer's rights there, whether the viewer follows the anchor,
 * and the account linked with the anchor (null when none).
 */
public class AuthorityRespond extends BaseRespond {

    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result {

        /**
         * Keys missing from the reply leave the booleans false and followState at 0.
         */
        private boolean isManager;
        private boolean isForbid;
        private int followState;
        private Link link;

        public boolean getIsManager() {
            return isManager;
        }

        public boolean getIsForbid() {
            return isForbid;
        }

        public int getFollowState() {
            return followState;
        }

        public Link getLink() {
            return link;
        }
    }

    public class Link {

        private String account;

        public String getAccount() {
            return account;
        }
    }
}
