/*
 * Extends BaseRespond and implements Serializable, nesting a Result and, within it, a Top for each
 * entry of contribution_top3. Both nested classes are non-static inner classes that also implement
 * Serializable. Serializing a Result therefore also writes its enclosing GetLiveStateRespond
 * through the implicit outer reference, and serializing a Top writes its Result.
 * EndRoomRespond.Result stores a Result of this type, so changing these fields changes that
 * payload too.
 */
package io.vellenor.chidaotv.response;

import java.io.Serializable;
import java.util.List;

public class GetLiveStateRespond extends BaseRespond implements Serializable {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result implements Serializable {

        /**
         * total_time and get_money are held as Strings, not numbers; nothing here parses or
         * formats them.
         */
        private String total_time;
        private boolean finish;
        private String get_money;
        private int audience_num;
        private int tickets;
        /**
         * Null until set; the getter returns the stored list itself. No size is enforced, so a
         * list of any length, including empty, is kept as given.
         */
        private List<Top> contribution_top3;

        public int getAudience_num() {
            return audience_num;
        }

        public List<Top> getContribution_top3() {
            return contribution_top3;
        }

        public String getGet_money() {
            return get_money;
        }

        public int getTickets() {
            return tickets;
        }

        public String getTotal_time() {
            return total_time;
        }

        public boolean isFinish() {
            return finish;
        }

        public void setAudience_num(int audience_num) {
            this.audience_num = audience_num;
        }

        public void setContribution_top3(List<Top> contribution_top3) {
            this.contribution_top3 = contribution_top3;
        }

        public void setFinish(boolean finish) {
            this.finish = finish;
        }

        public void setGet_money(String get_money) {
            this.get_money = get_money;
        }

        public void setTickets(int tickets) {
            this.tickets = tickets;
        }

        public void setTotal_time(String total_time) {
            this.total_time = total_time;
        }

        /**
         * Needs an enclosing Result instance to construct, as in result.new Top().
         */
        public class Top implements Serializable {

            private String pic_head_low;
            private int send_tickets;

            public String getPic_head_low() {
                return pic_head_low;
            }

            public int getSend_tickets() {
                return send_tickets;
            }

            public void setPic_head_low(String pic_head_low) {
                this.pic_head_low = pic_head_low;
            }

            public void setSend_tickets(int send_tickets) {
                this.send_tickets = send_tickets;
            }
        }
    }
}
