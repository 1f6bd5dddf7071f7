/*
 * Drives the account admin endpoints over HTTP with the admin token, then checks the stored rows
 * with direct SQL. Each test tags its rows with a value from uniq(), so lookups and counts only
 * see its own data. Every test follows the same path: it saves rows, lists them, updates one and
 * reads it back. It then deletes one row and counts what is left.
 */
package com.privenex.account;

import com.privenex.sys.SysAdminTestSupport;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Bank cards, withdrawal-to-card records, withdrawal requests and their audit list, the money log. */
class AccountTest extends SysAdminTestSupport {

    /**
     * The body claims owner 999, and the caller looks the new row up by card number, so each card
     * number must be unique for the lookup to return a single id.
     */
    private int newCard(String token, String cardNo) throws Exception {
        assertEquals(0, code(post("/account/bankcard/save", Map.of("bankName", "工商银行", "cardNo", cardNo, "cardHolder", "张三", "sysUserId", 999), token)));
        return intOf("select id from account_bank_card where card_no = ?", cardNo);
    }

    @Test
    void adminManagesBankCardsOwnedByTheAdmin() throws Exception {
        String token = adminToken();
        String noA = "6222" + uniq(), noB = "6222" + uniq();
        int a = newCard(token, noA), b = newCard(token, noB);
        // the owner comes from the admin token, not from the body
        assertEquals(1, intOf("select sys_user_id from account_bank_card where id = ?", a));

        // limit=1000 lets the just-saved card appear on the first page, even with many other cards
        // in the table.
        assertTrue(pageList(get("/account/bankcard/list?page=1&limit=1000", token)).stream().anyMatch(e -> noB.equals(e.get("cardNo"))));
        // The update sends only id and bankName, and the info check below shows cardNo kept its
        // old value, so fields left out are not overwritten.
        assertEquals(0, code(post("/account/bankcard/update", Map.of("id", a, "bankName", "建设银行"), token)));
        Map<String, Object> info = map(get("/account/bankcard/info/" + a, token), "accountBankCard");
        assertEquals("建设银行", info.get("bankName"));
        assertEquals(noA, info.get("cardNo"));

        // Delete takes a JSON array of ids as the whole request body.
        assertEquals(0, code(post("/account/bankcard/delete", new int[]{a, b}, token)));
        assertEquals(0, intOf("select count(*) from account_bank_card where id in (?, ?)", a, b));
    }

    @Test
    void adminManagesWithdrawalToCardRecords() throws Exception {
        String token = adminToken();
        String mark = "r" + uniq();
        // Cards 1 and 2 are not made by this test; the save succeeds without checking them.
        assertEquals(0, code(post("/account/enchashmentbankcard/save", Map.of("bankCardId", 1, "money", 12.5, "remarks", mark), token)));
        assertEquals(0, code(post("/account/enchashmentbankcard/save", Map.of("bankCardId", 2, "money", 3, "remarks", mark), token)));
        // Both rows share the remark, and min(id) picks the first one saved.
        int id = intOf("select min(id) from account_enchashment_bank_card where remarks = ?", mark);

        // With limit=1 the total still counts every row, not just the one on the page.
        assertTrue(totalCount(get("/account/enchashmentbankcard/list?page=1&limit=1", token)) >= 2);
        assertEquals(0, code(post("/account/enchashmentbankcard/update", Map.of("id", id, "money", 20), token)));
        assertEquals(20.0, ((Number) map(get("/account/enchashmentbankcard/info/" + id, token), "accountEnchashmentBankCard").get("money")).doubleValue());
        assertEquals(0, code(post("/account/enchashmentbankcard/delete", new int[]{id}, token)));
        // One of the two rows remains, which shows delete removed only the id it was given.
        assertEquals(1, intOf("select count(*) from account_enchashment_bank_card where remarks = ?", mark));
    }

    @Test
    void adminHandlesWithdrawalRequests() throws Exception {
        String token = adminToken();
        String cardNo = "6217" + uniq();
        int card = newCard(token, cardNo);
        // the request names the card in the body's id field
        assertEquals(0, code(post("/account/enchashmentlog/save", Map.of("id", card, "enchMoney", 88, "status", "9", "result", "x"), token)));
        assertEquals(0, code(post("/account/enchashmentlog/save", Map.of("id", card, "enchMoney", 12), token)));
        // The first save sent status "9" and result "x", yet the checks below find "1" and "申请提现",
        // so the server sets these on save while keeping the sent amount of 88.
        int request = intOf("select min(id) from account_enchashment_log where bank_card_id = ?", card);
        Map<String, Object> info = map(get("/account/enchashmentlog/info/" + request, token), "accountEnchashmentLog");
        assertEquals("1", info.get("status"));
        assertEquals("申请提现", info.get("result"));
        assertEquals(88.0, ((Number) info.get("enchMoney")).doubleValue());

        Map<String, Object> audit = get("/account/enchashmentlog/audit/list?page=1&limit=1000", token);
        // Audit rows use snake_case keys, and they carry the card number and the admin's username
        // alongside each request.
        Map<String, Object> row = pageList(audit).stream().filter(e -> num(e.get("id")) == request).findFirst().orElseThrow();
        assertEquals(cardNo, row.get("card_no"));
        assertEquals("admin", row.get("username"));
        assertTrue(totalCount(audit) >= 2);
        assertTrue(pageList(get("/account/enchashmentlog/list?page=1&limit=1000", token)).stream().anyMatch(e -> num(e.get("id")) == request));

        // Update can move a request to status "2" and replace its result text.
        assertEquals(0, code(post("/account/enchashmentlog/update", Map.of("id", request, "status", "2", "result", "已打款"), token)));
        assertEquals("已打款", strOf("select result from account_enchashment_log where id = ?", request));
        assertEquals(0, code(post("/account/enchashmentlog/delete", new int[]{request}, token)));
        // The second request, for 12, is still stored after the first is deleted.
        assertEquals(1, intOf("select count(*) from account_enchashment_log where bank_card_id = ?", card));
    }

    @Test
    void adminManagesTheMoneyLog() throws Exception {
        String token = adminToken();
        String name = "acc" + uniq();
        // changeDate is sent as "yyyy-MM-dd HH:mm:ss". The second row's before of 70 is simply 100
        // minus 30, chained by the test itself.
        assertEquals(0, code(post("/account/log/save", Map.of("accountName", name, "before", 100, "money", -30, "changeDate", "2024-05-01 10:00:00", "remarks", "提现"), token)));
        assertEquals(0, code(post("/account/log/save", Map.of("accountName", name, "before", 70, "money", 5), token)));
        int id = intOf("select min(id) from account_log where account_name = ?", name);

        // Exactly two matching rows shows that both saves landed, with and without the optional
        // fields.
        assertTrue(pageList(get("/account/log/list?page=1&limit=1000", token)).stream().filter(e -> name.equals(e.get("accountName"))).count() == 2);
        assertEquals(0, code(post("/account/log/update", Map.of("id", id, "remarks", "冲正"), token)));
        Map<String, Object> info = map(get("/account/log/info/" + id, token), "accountLog");
        // An update carrying only remarks leaves before at 100.
        assertEquals(100.0, ((Number) info.get("before")).doubleValue());
        assertEquals("冲正", info.get("remarks"));
        assertEquals(0, code(post("/account/log/delete", new int[]{id}, token)));
        assertEquals(1, intOf("select count(*) from account_log where account_name = ?", name));
    }
}
