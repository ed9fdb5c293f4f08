package io.vellenor.server;

import io.vellenor.server.ChidaoServer.Account;
import io.vellenor.server.ChidaoServer.Call;
import io.vellenor.server.ChidaoServer.Refusal;

import java.util.ArrayList;
import java.util.List;

import static io.vellenor.server.ChidaoServer.object;

/**
 * Stands in for the server's follow module: follow and unfollow (states 0 none, 1 following,
 * 2 each other), and the fans and follows of an account, paged by offset.
 */
class FollowModule {

    final ChidaoServer server;

    FollowModule(ChidaoServer server) {
        this.server = server;
        server.route("follow/addCancel", this::addCancel);
        server.route("follow/fans", call -> server.rows(server.fans(call.account("account")), call));
        server.route("follow/follows", this::follows);
    }

    /** follow_type 1 follows to_account, 0 stops. */
    private Object addCancel(Call call) throws Refusal {
        Account user = call.user();
        Account to = call.account("to_account");
        if (to == user) {
            throw new Refusal("不能关注自己");
        }
        if (call.json.optInt("follow_type") == 1) {
            user.following.add(to.account);
            call.message = "关注成功";
        } else {
            user.following.remove(to.account);
            call.message = "已取消关注";
        }
        return object("follow_state", ChidaoServer.followState(user, to));
    }

    private Object follows(Call call) throws Refusal {
        List<Account> follows = new ArrayList<>();
        for (String account : call.account("account").following) {
            follows.add(server.accounts.get(account));
        }
        return server.rows(follows, call);
    }
}
