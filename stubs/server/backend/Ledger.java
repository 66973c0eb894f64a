// In-memory state and rules of the backend stand-in: users, SMS codes, tokens, real names, bank
// cards, current and fixed-term holdings, withdrawals, bills, income and red packets. Each API path
// of the app is one method here; BackendServer turns the returned maps into JSON.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import static java.math.BigDecimal.ZERO;

class Ledger {
    static final BigDecimal BASE = new BigDecimal("0.04"), CUR_ADD = new BigDecimal("0.01"), CUR_RATE = BASE.add(CUR_ADD);
    static final BigDecimal CUR_MIN = BigDecimal.ONE, FIX_MIN = new BigDecimal("100"), D360 = new BigDecimal("360");
    static final int LOCK_MIN = 10, LOCK_MAX = 360, LOCK_DEF = 30, MAX_CARDS = 5, PAY_TRIES = 5, MIN_VERSION = 5;
    static final int[][] TIERS = {{10, 29, 1}, {30, 89, 2}, {90, 179, 3}, {180, 360, 4}}; // days from, to, added rate in %
    static final String[][] BANKS = { // card prefix, bank, image, single limit
            {"622202", "工商银行", "icbc", "50000"}, {"622848", "农业银行", "abc", "50000"}, {"621700", "建设银行", "ccb", "50000"},
            {"621661", "中国银行", "boc", "20000"}, {"622588", "招商银行", "cmb", "50000"}, {"622262", "交通银行", "bocom", "20000"}};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd"), STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Refuse extends RuntimeException {
        final String code;
        Refuse(String code, String msg) { super(msg); this.code = code; }
    }
    static class Sms { String code, card; long sentAt; boolean used; }
    static class Card { String id, no; String[] bank; BigDecimal cur = ZERO, fix = ZERO; }
    static class Fix { LocalDate from; int days; BigDecimal cost, rate, earn; boolean done; Map<Card, BigDecimal> parts = new LinkedHashMap<>(); }
    static class Row { LocalDateTime t; String typev, name; BigDecimal money; } // a bill, an income entry or a pending withdrawal
    static class Packet { String id, name, from, useLimit; BigDecimal money, needFix; LocalDate start, end; LocalDateTime used; }
    static class User {
        String phone, pwd, payPwd, name, idno, bankPhone;
        boolean everBound;
        int payErr;
        BigDecimal fixedIn = ZERO, totalEarn = ZERO;
        Card def;
        List<Card> cards = new ArrayList<>();
        List<Fix> fixes = new ArrayList<>();
        List<Row> bills = new ArrayList<>(), profits = new ArrayList<>(), pending = new ArrayList<>();
        List<Packet> packets = new ArrayList<>();
    }

    private final String base;
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private long dayOffset, seq;
    private int latestCode = 11;
    private String latestName = "1.0.11";

    Ledger(String base) { this.base = base; }

    synchronized Map<String, Object> call(String path, Map<String, String> p) {
        try {
            return switch (path) {
                case "/user/checkReg" -> ok(map("isReg", users.containsKey(phone(p.get("phone"))), "isOld", false));
                case "/msg/reg" -> msgReg(p);
                case "/user/reg" -> userReg(p);
                case "/token/login" -> login(p);
                case "/token/logout" -> { auth(p); tokens.remove(p.get("access_token")); yield ok(map()); }
                case "/user/find" -> ok(status(auth(p)));
                case "/msg/res" -> msgRes(p);
                case "/user/res" -> userRes(p);
                case "/msg/reset" -> msgReset(p);
                case "/user/reset" -> userReset(p);
                case "/user/setppw" -> setPayPwd(p);
                case "/relName/check" -> realName(p);
                case "/msg/bind" -> msgBind(p);
                case "/bank/bund" -> bind(p);
                case "/bank/self" -> bankSelf(p);
                case "/bank/bankList" -> bankList(p);
                case "/bank/def" -> bankDef(p);
                case "/bank/unbund" -> unbind(p);
                case "/biz/buyCur" -> buyCur(p);
                case "/biz/buyFix" -> buyFix(p);
                case "/biz/withdraw" -> withdraw(p);
                case "/acc/self" -> accSelf(p);
                case "/acc/findBilles" -> bills(p);
                case "/acc/findProfites" -> profits(p);
                case "/acc/findFixFines" -> fixFines(p);
                case "/vou/self" -> packets(p);
                case "/vou/dole" -> dole(p);
                case "/index" -> index();
                case "/intd" -> ok(map("imgUrl", switch (str(p.get("pType"))) {
                    case "1" -> "/img/intro_current.png";
                    case "2" -> "/img/intro_fixed.png";
                    default -> throw new Refuse("1", "产品类型有误");
                }));
                case "/index/slogan" -> ok(map("slogans", List.of("随存随取，每日计息", "银行级安全保障，资金只回原卡", "定期理财，期限自选，收益锁定")));
                case "/index/tips" -> ok(map("imgUrl", "/img/advert.png", "url", base + "/act/invite?from=advert"));
                case "/param/apk" -> apk(p);
                default -> null;
            };
        } catch (Refuse r) {
            return reply(r.code, r.getMessage(), map());
        }
    }

    // ---- users, codes, tokens

    private Map<String, Object> msgReg(Map<String, String> p) {
        String phone = phone(p.get("phone"));
        if (users.containsKey(phone)) return reply("2", "该手机号已注册，请登录", map());
        send(phone, null, "注册");
        return ok(map("phone", phone));
    }

    private Map<String, Object> userReg(Map<String, String> p) {
        String phone = phone(p.get("phone"));
        if (users.containsKey(phone)) return reply("2", "该手机号已注册，请登录", map());
        String pwd = password(p.get("password"));
        checkCode(phone, p.get("code"), null);
        User u = new User();
        u.phone = phone;
        u.pwd = pwd;
        users.put(phone, u);
        u.packets.add(packet("新手红包", "5.00", "", ZERO));
        u.packets.add(packet("定期投资红包", "10.00", "投资定期满1000元可领取", new BigDecimal("1000")));
        return ok(loginData(u));
    }

    private Packet packet(String name, String money, String useLimit, BigDecimal needFix) {
        Packet k = new Packet();
        k.id = String.valueOf(++seq);
        k.name = name;
        k.from = "注册奖励";
        k.money = new BigDecimal(money);
        k.useLimit = useLimit;
        k.needFix = needFix;
        k.start = today();
        k.end = today().plusDays(30);
        return k;
    }

    private Map<String, Object> login(Map<String, String> p) {
        User u = users.get(str(p.get("username")).trim());
        if (u == null) return reply("2", "该手机号未注册", map());
        if (!u.pwd.equals(p.get("password"))) throw new Refuse("1", "手机号或密码错误");
        return ok(loginData(u));
    }

    private Map<String, Object> loginData(User u) {
        String token = Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
        tokens.put(token, u);
        Map<String, Object> m = map("accessToken", token, "expiredTime", now().plusDays(30).format(STAMP));
        m.putAll(status(u));
        return m;
    }

    /** The user's state as /user/find and the login replies give it; the flags are "1"/"0" strings. */
    private Map<String, Object> status(User u) {
        return map("phone", u.phone, "realName", str(u.name), "realStatus", flag(u.idno != null), "bankCards", String.valueOf(u.cards.size()),
                "bankPhone", str(u.bankPhone), "bcStatus", flag(u.everBound), "hasPPw", flag(u.payPwd != null));
    }

    private Map<String, Object> msgRes(Map<String, String> p) {
        String phone = phone(p.get("phone"));
        User u = users.get(phone);
        if (u == null) return reply("2", "该手机号未注册", map());
        send(phone, null, "重置密码");
        return ok(map("realStatus", flag(u.idno != null)));
    }

    private Map<String, Object> userRes(Map<String, String> p) {
        User u = users.get(str(p.get("phone")));
        if (u == null) throw new Refuse("1", "该手机号未注册");
        String pwd = password(p.get("password"));
        if (u.idno != null && !u.idno.equalsIgnoreCase(str(p.get("idcardNum")).trim())) throw new Refuse("1", "身份证号码不正确");
        checkCode(u.phone, p.get("code"), null);
        u.pwd = pwd;
        return ok(map("phone", u.phone));
    }

    private Map<String, Object> msgReset(Map<String, String> p) {
        User u = auth(p);
        if (!u.phone.equals(str(p.get("phone")))) throw new Refuse("1", "手机号与当前账户不一致");
        if (u.idno == null) return reply("2", "请先完成实名认证", map());
        if (!u.everBound) return reply("3", "请先绑定银行卡", map());
        send(u.phone, null, "重置交易密码");
        return ok(map("phone", u.phone));
    }

    private Map<String, Object> userReset(Map<String, String> p) {
        User u = auth(p);
        String pay = payPass(p.get("payPass"));
        if (u.idno == null) throw new Refuse("1", "请先完成实名认证");
        if (!u.idno.equalsIgnoreCase(str(p.get("idcardNum")).trim())) throw new Refuse("1", "身份证号码不正确");
        checkCode(u.phone, p.get("code"), null);
        u.payPwd = pay;
        u.payErr = 0;
        return ok(map("hasPPw", "1"));
    }

    private Map<String, Object> setPayPwd(Map<String, String> p) {
        User u = auth(p);
        String pay = payPass(p.get("payPass"));
        if (u.payPwd != null) throw new Refuse("1", "交易密码已设置");
        u.payPwd = pay;
        return ok(map("hasPPw", "1"));
    }

    private Map<String, Object> realName(Map<String, String> p) {
        User u = auth(p);
        if (u.idno != null) throw new Refuse("1", "您已完成实名认证");
        String name = str(p.get("name")).trim(), id = str(p.get("idno")).trim().toUpperCase();
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) throw new Refuse("1", "请输入正确的真实姓名");
        if (!validId(id)) throw new Refuse("1", "身份证号码有误");
        for (User o : users.values()) if (id.equals(o.idno)) throw new Refuse("1", "该身份证号码已被认证");
        u.name = name;
        u.idno = id;
        return ok(map("realName", name, "realStatus", "1"));
    }

    /** 18 characters, a real birth date and the GB 11643 check character. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.getYear() < 1900 || birth.isAfter(LocalDate.now())) return false;
        } catch (Exception e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int s = 0;
        for (int i = 0; i < 17; i++) s += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(s % 11) == id.charAt(17);
    }

    // ---- bank cards

    private Map<String, Object> msgBind(Map<String, String> p) {
        User u = auth(p);
        if (u.idno == null) throw new Refuse("1", "请先完成实名认证");
        String phone = phone(p.get("phone")), no = str(p.get("bankCardNum")).trim();
        newCardBank(u, no);
        send(phone, no, "绑定银行卡");
        return ok(map("phone", phone));
    }

    private Map<String, Object> bind(Map<String, String> p) {
        User u = auth(p);
        if (u.idno == null) return reply("2", "请先完成实名认证", map());
        String phone = phone(p.get("phone")), no = str(p.get("cardNo")).trim();
        String[] bank = newCardBank(u, no);
        checkCode(phone, p.get("code"), no);
        Card c = new Card();
        c.id = String.valueOf(++seq);
        c.no = no;
        c.bank = bank;
        u.cards.add(c);
        u.def = c;
        u.everBound = true;
        u.bankPhone = phone;
        return ok(card(c, limit(c)));
    }

    private String[] newCardBank(User u, String no) {
        if (!no.matches("\\d{16,19}")) throw new Refuse("1", "银行卡号有误");
        String[] bank = null;
        for (String[] b : BANKS) if (no.startsWith(b[0])) bank = b;
        if (bank == null) throw new Refuse("1", "暂不支持该银行，请更换银行卡");
        for (User o : users.values())
            for (Card c : o.cards) if (c.no.equals(no)) throw new Refuse("1", o == u ? "该银行卡已绑定" : "该银行卡已被其他账户绑定");
        if (u.cards.size() >= MAX_CARDS) throw new Refuse("1", "已达到银行卡数量上限");
        return bank;
    }

    private Map<String, Object> bankSelf(Map<String, String> p) {
        User u = auth(p);
        if (u.idno == null) return reply("2", "请先完成实名认证", map());
        if (!u.everBound) return reply("3", "您还未绑定银行卡", map());
        if (u.cards.isEmpty()) return reply("4", "您还未绑定银行卡", map());
        List<Object> list = new ArrayList<>();
        for (Card c : u.cards) {
            BigDecimal held = c.cur.add(c.fix);
            list.add(map("id", c.id, "cardNo", mask(c.no), "bankName", c.bank[1], "bankImg", img(c), "balance", held.signum() == 0 ? "0" : fmt(held)));
        }
        return ok(list);
    }

    /** type "1": cards with what each may withdraw; otherwise cards with their single limit, plus the current balance (id "-1") when showCur is "1". */
    private Map<String, Object> bankList(Map<String, String> p) {
        User u = auth(p);
        if (u.cards.isEmpty()) throw new Refuse("1", "您还未绑定银行卡");
        boolean cash = "1".equals(p.get("type"));
        List<Object> list = new ArrayList<>();
        for (Card c : u.cards) list.add(card(c, cash ? fmt(c.cur) : limit(c)));
        if (!cash && "1".equals(p.get("showCur")))
            list.add(map("id", "-1", "cardNo", "", "bankName", "活期余额", "bankImg", "/img/balance.png", "limit", fmt(current(u))));
        return ok(list);
    }

    /** The default card (the one last bound, paid with, or named by "id"); for type "1" the card that may withdraw most. */
    private Map<String, Object> bankDef(Map<String, String> p) {
        User u = auth(p);
        if (!str(p.get("id")).isEmpty()) u.def = card(u, p.get("id"));
        if (u.cards.isEmpty()) throw new Refuse("1", "您还未绑定银行卡");
        if (!"1".equals(p.get("type"))) return ok(card(u.def, limit(u.def)));
        Card best = u.def;
        for (Card c : u.cards) if (c.cur.compareTo(best.cur) > 0) best = c;
        return ok(card(best, fmt(best.cur)));
    }

    private Map<String, Object> unbind(Map<String, String> p) {
        User u = auth(p);
        Card c = card(u, p.get("id"));
        if (c.cur.add(c.fix).signum() != 0) throw new Refuse("1", "需将投资金额全部提现方可解绑");
        checkPay(u, p.get("payPass"), "2", "3");
        u.cards.remove(c);
        if (u.def == c) u.def = u.cards.isEmpty() ? null : u.cards.get(u.cards.size() - 1);
        return ok(map("bankCards", String.valueOf(u.cards.size())));
    }

    private Map<String, Object> card(Card c, String limit) {
        return map("id", c.id, "cardNo", mask(c.no), "bankName", c.bank[1], "bankImg", img(c), "limit", limit);
    }

    private Card card(User u, String id) {
        for (Card c : u.cards) if (c.id.equals(id)) return c;
        throw new Refuse("1", "请选择银行卡");
    }

    // ---- money

    private Map<String, Object> buyCur(Map<String, String> p) {
        User u = auth(p);
        if (u.idno == null) return reply("2", "请先完成实名认证", map());
        BigDecimal amount = amount(p.get("amount"));
        if ("-1".equals(p.get("bankCardId"))) throw new Refuse("1", "活期理财请选择银行卡支付");
        Card c = card(u, p.get("bankCardId"));
        if (amount.compareTo(CUR_MIN) < 0) throw new Refuse("1", "活期理财" + CUR_MIN + "元起投");
        if (amount.compareTo(new BigDecimal(c.bank[3])) > 0) throw new Refuse("1", "超出该行单笔限额");
        checkPay(u, p.get("payPass"), "4", "5");
        c.cur = c.cur.add(amount);
        u.def = c;
        row(u.bills, now(), "0", "活期存入", amount);
        return ok(map("amount", fmt(amount), "interest", fmt(amount.multiply(CUR_RATE).divide(D360, 2, RoundingMode.DOWN)), "rate", CUR_RATE.toPlainString()));
    }

    private Map<String, Object> buyFix(Map<String, String> p) {
        User u = auth(p);
        if (u.idno == null) return reply("2", "请先完成实名认证", map());
        BigDecimal amount = amount(p.get("amount"));
        int days = str(p.get("days")).matches("\\d{1,4}") ? Integer.parseInt(p.get("days")) : -1;
        if (days < LOCK_MIN || days > LOCK_MAX) throw new Refuse("1", "定期理财期限为" + LOCK_MIN + "-" + LOCK_MAX + "天");
        if (amount.compareTo(FIX_MIN) < 0) throw new Refuse("1", "定期理财" + FIX_MIN + "元起投");
        boolean fromBalance = "-1".equals(p.get("bankCardId"));
        Card card = fromBalance ? null : card(u, p.get("bankCardId"));
        if (fromBalance && current(u).compareTo(amount) < 0) throw new Refuse("1", "活期余额不足");
        if (!fromBalance && amount.compareTo(new BigDecimal(card.bank[3])) > 0) throw new Refuse("1", "超出该行单笔限额");
        checkPay(u, p.get("payPass"), "4", "5");
        Fix f = new Fix();
        f.from = today();
        f.days = days;
        f.cost = amount;
        f.rate = BASE.add(tierRate(days));
        f.earn = amount.multiply(f.rate).multiply(BigDecimal.valueOf(days)).divide(D360, 2, RoundingMode.DOWN);
        if (fromBalance) { // taken from the current money of the default card first, then of the others
            List<Card> order = new ArrayList<>(u.cards);
            order.remove(u.def);
            order.add(0, u.def);
            BigDecimal rest = amount;
            for (Card c : order) {
                BigDecimal take = c.cur.min(rest);
                if (take.signum() == 0) continue;
                c.cur = c.cur.subtract(take);
                c.fix = c.fix.add(take);
                f.parts.put(c, take);
                rest = rest.subtract(take);
            }
            row(u.bills, now(), "6", "活期转定期", amount);
        } else {
            card.fix = card.fix.add(amount);
            f.parts.put(card, amount);
            u.def = card;
            row(u.bills, now(), "4", "定期存入", amount);
        }
        u.fixes.add(f);
        u.fixedIn = u.fixedIn.add(amount);
        return ok(map("amount", fmt(amount), "interest", fmt(f.earn), "rate", f.rate.toPlainString(), "days", String.valueOf(days)));
    }

    private static BigDecimal tierRate(int days) {
        for (int[] t : TIERS) if (days >= t[0] && days <= t[1]) return BigDecimal.valueOf(t[2], 2);
        return ZERO;
    }

    /** Money goes back only to the card it came from: a card may take at most its own current money. */
    private Map<String, Object> withdraw(Map<String, String> p) {
        User u = auth(p);
        if (u.idno == null) return reply("2", "请先完成实名认证", map());
        Card c = card(u, p.get("bankCardId"));
        BigDecimal amount = amount(p.get("amount"));
        if (amount.compareTo(c.cur) > 0) throw new Refuse("1", "超出本次可提现金额");
        checkPay(u, p.get("payPass"), "4", "5");
        c.cur = c.cur.subtract(amount);
        row(u.bills, now(), "9", "提现", amount);
        LocalDate arrive = today().plusDays(1);
        row(u.pending, arrive.atStartOfDay(), "9", "提现" + fmt(amount) + "元至" + c.bank[1] + "(尾号" + c.no.substring(c.no.length() - 4) + ")处理中，预计" + arrive.format(DAY) + "到账", amount);
        return ok(map("amount", fmt(amount), "bankName", c.bank[1], "cardNo", mask(c.no), "arriveDate", arrive.format(DAY)));
    }

    private void checkPay(User u, String pass, String wrongCode, String lockedCode) {
        if (u.payPwd == null) throw new Refuse("3", "请先设置交易密码");
        if (u.payErr >= PAY_TRIES) throw new Refuse(lockedCode, "交易密码错误次数过多，请明日再试");
        if (!u.payPwd.equals(pass)) {
            int left = PAY_TRIES - ++u.payErr;
            throw left == 0 ? new Refuse(lockedCode, "交易密码错误次数过多，请明日再试") : new Refuse(wrongCode, "交易密码错误，还可输入" + left + "次");
        }
        u.payErr = 0;
    }

    private Map<String, Object> accSelf(Map<String, String> p) {
        User u = auth(p);
        BigDecimal yes = ZERO;
        for (Row r : u.profits) if (r.t.toLocalDate().equals(today().minusDays(1))) yes = yes.add(r.money);
        return ok(map("phone", u.phone, "amount", fmt(current(u).add(fixed(u))), "drawCash1", fmt(current(u)), "drawCash2", fmt(fixed(u)),
                "yesEarn", fmt(yes), "totalEarn", fmt(u.totalEarn)));
    }

    /** poType "1" deposits (typev 0, 4, 6), "2" withdrawals (9), "3" income and rewards (1, 5, 7), else all. */
    private Map<String, Object> bills(Map<String, String> p) {
        User u = auth(p);
        String types = switch (str(p.get("poType"))) { case "1" -> "046"; case "2" -> "9"; case "3" -> "157"; default -> "0145679"; };
        Map<String, Object> data = page(p, u.bills, r -> types.contains(r.typev), r -> {
            Map<String, Object> m = when(r.t, "trade");
            m.putAll(map("typen", r.name, "typev", r.typev, "money", fmt(r.money)));
            return m;
        });
        List<String> inProcess = new ArrayList<>();
        for (Row r : u.pending) if (r.t.toLocalDate().isAfter(today())) inProcess.add(r.name);
        data.put("inProcess", inProcess);
        return ok(data);
    }

    private Map<String, Object> profits(Map<String, String> p) {
        return ok(page(p, auth(p).profits, r -> true, r -> {
            Map<String, Object> m = when(r.t, "trade");
            m.putAll(map("type", r.name, "money", fmt(r.money)));
            return m;
        }));
    }

    private Map<String, Object> fixFines(Map<String, String> p) {
        return ok(page(p, auth(p).fixes, f -> true, f -> {
            Map<String, Object> m = when(f.from.atStartOfDay(), "from");
            m.putAll(when(f.from.plusDays(f.days).atStartOfDay(), "finish"));
            m.putAll(map("cost", fmt(f.cost), "rate", fmt(f.rate.movePointRight(2)), "days", String.valueOf(f.days), "earn", fmt(f.earn), "status", f.done ? "0" : "1"));
            return m;
        }));
    }

    // ---- red packets

    /** status "0": usable packets, soonest to expire first; "1": used or expired ones, latest first. */
    private Map<String, Object> packets(Map<String, String> p) {
        User u = auth(p);
        boolean history = "1".equals(p.get("status"));
        List<Packet> list = new ArrayList<>();
        for (Packet k : u.packets) if ((k.used != null || k.end.isBefore(today())) == history) list.add(k);
        list.sort(Comparator.comparing(k -> k.end));
        return ok(page(p, list, k -> true, k -> map("id", k.id, "name", k.name, "money", fmt(k.money), "used", k.used != null, "useLimit", k.useLimit,
                "useTime", k.used == null ? "" : k.used.format(STAMP), "startTime", k.start.format(DAY), "endTime", k.end.format(DAY), "from", k.from,
                "reDays", (int) ChronoUnit.DAYS.between(today(), k.end), "expired", k.used == null && k.end.isBefore(today()) ? 1 : 0), !history));
    }

    /** Redeems a packet into the current balance of the default card; the refusal texts are the ones the app routes on. */
    private Map<String, Object> dole(Map<String, String> p) {
        User u = auth(p);
        Packet k = null;
        for (Packet x : u.packets) if (x.id.equals(p.get("id"))) k = x;
        if (k == null) throw new Refuse("1", "红包不存在");
        if (k.used != null) throw new Refuse("1", "该红包已领取");
        if (k.end.isBefore(today())) throw new Refuse("1", "该红包已过期");
        if (u.idno == null) throw new Refuse("1", "完善账户信息即可领取");
        if (u.cards.isEmpty()) throw new Refuse("1", "绑定银行卡后即可领取");
        if (u.payPwd == null) throw new Refuse("1", "请设置交易密码");
        if (u.fixedIn.compareTo(k.needFix) < 0) throw new Refuse("1", "投资定期满" + k.needFix.toPlainString() + "元后即可领取");
        k.used = now();
        u.def.cur = u.def.cur.add(k.money);
        row(u.bills, now(), "7", "红包奖励", k.money);
        return reply("0", "领取成功，" + fmt(k.money) + "元已存入活期余额", map("id", k.id, "money", fmt(k.money)));
    }

    // ---- products, version, pages

    private Map<String, Object> index() {
        List<Object> rates = new ArrayList<>();
        for (int[] t : TIERS) rates.add(map("from", t[0], "to", t[1], "addRate", BigDecimal.valueOf(t[2], 2).toPlainString()));
        return ok(map("baseRate", BASE.toPlainString(), "addRate", CUR_ADD.toPlainString(), "slogan", "随存随取，每日计息",
                "indexImg1", "/img/index_invite.png", "indexImg2", "/img/index_gift.png", "indexUrl", base + "/act/invite",
                "lockMin", String.valueOf(LOCK_MIN), "lockMax", String.valueOf(LOCK_MAX), "lockDef", String.valueOf(LOCK_DEF),
                "fixMin", FIX_MIN.toPlainString(), "curMin", CUR_MIN.toPlainString(), "version", "1", "rates", rates));
    }

    private Map<String, Object> apk(Map<String, String> p) {
        int version = str(p.get("version")).matches("\\d{1,9}") ? Integer.parseInt(p.get("version")) : 0;
        boolean need = version < latestCode;
        return ok(map("needUpdate", flag(need), "isMust", flag(version < MIN_VERSION),
                "msg", need ? "发现新版本 " + latestName + "\n· 优化投资流程\n· 修复已知问题" : "当前已是最新版本",
                "path", base + "/apk/ttlc-" + latestName + ".apk"));
    }

    synchronized String page(String path, Map<String, String> p) {
        String body;
        if (path.equals("/abo/help")) {
            StringBuilder b = new StringBuilder("<h3>常见问题</h3><p><b>活期理财</b>：1元起投，随存随取，按日计息，年化收益率" + fmt(CUR_RATE.movePointRight(2))
                    + "%。</p><p><b>固定期限理财</b>：" + FIX_MIN.toPlainString() + "元起投，期限" + LOCK_MIN + "-" + LOCK_MAX + "天，到期本息自动转入活期。</p>"
                    + "<p><b>提现</b>：资金只能提现至投资时所用的银行卡，预计下一日到账。</p><p><b>红包</b>：领取后存入活期余额。</p>");
            if ("1".equals(p.get("showBank"))) {
                b.append("<h3>银行卡支付限额</h3><table border=1><tr><th>银行</th><th>单笔限额(元)</th></tr>");
                for (String[] k : BANKS) b.append("<tr><td>").append(k[1]).append("</td><td>").append(k[3]).append("</td></tr>");
                b.append("</table>");
            }
            body = b.append("<p>客服电话：<a href=\"tel:4000000000\">400-000-0000</a></p>").toString();
            return html("帮助中心", body);
        }
        if (path.equals("/abo/agreement")) {
            return html("理财协议", "<h3>天天理财服务协议</h3><p>一、用户通过本平台将资金存入活期或固定期限理财产品，收益按产品公布的年化收益率按日计算（一年按360天计）。</p>"
                    + "<p>二、固定期限产品到期前不可赎回，到期后本金及收益自动转入活期余额。</p><p>三、资金仅可提现至用户本人名下、投资时所用的银行卡。</p>"
                    + "<p>四、用户应妥善保管登录密码与交易密码，因密码泄露造成的损失由用户自行承担。</p>");
        }
        User u = tokens.get(p.get("access_token"));
        String share = base + "/act/invite?from=share";
        body = (u == null ? "<p>登录后邀请好友，好友注册即得新手红包。</p>"
                + "<p><input id=ph placeholder=手机号> <input id=pw type=password placeholder=密码> <button onclick=login()>登录</button></p>"
                : "<p>您好，" + mask(u.phone) + "！邀请好友注册，好友即得新手红包。</p>")
                + "<p><button onclick='send({type:\"invest\",invest:\"current\"})'>存入活期</button> "
                + "<button onclick='send({type:\"invest\",invest:\"lock\",day:\"" + LOCK_DEF + "\"})'>定期" + LOCK_DEF + "天</button> "
                + "<button onclick='send({type:\"welfare\"})'>我的福利</button> "
                + "<button onclick='send({type:\"share\",sharetype:\"url\",content:\"" + share + "\",title:\"天天理财\",description:\"随存随取，注册即得红包\",activityimg:\""
                + base + "/img/share.png\"})'>分享给好友</button></p>"
                + "<script>function send(m){if(window.root)root.hybridProtocol(JSON.stringify(m));}"
                + "function login(){fetch('/token/login',{method:'POST',headers:{'Content-Type':'application/x-www-form-urlencoded'},"
                + "body:'username='+encodeURIComponent(ph.value)+'&password='+encodeURIComponent(pw.value)}).then(r=>r.json()).then(j=>{"
                + "if(j.code=='0')send({type:'login',accesstoken:j.data.accessToken,phone:j.data.phone});else alert(j.msg);});}</script>";
        return html("邀请好友", body);
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body>" + body + "</body></html>";
    }

    // ---- clock

    private LocalDateTime now() { return LocalDateTime.now().plusDays(dayOffset); }

    private LocalDate today() { return now().toLocalDate(); }

    synchronized void passDays(int days) {
        for (int i = 0; i < days; i++) {
            LocalDateTime end = today().atTime(23, 59, 59);
            for (User u : users.values()) { // interest on each card's current money for the day ending now
                BigDecimal sum = ZERO;
                for (Card c : u.cards) {
                    BigDecimal e = c.cur.multiply(CUR_RATE).divide(D360, 2, RoundingMode.DOWN);
                    c.cur = c.cur.add(e);
                    sum = sum.add(e);
                }
                if (sum.signum() > 0) {
                    row(u.profits, end, "1", "活期收益", sum);
                    row(u.bills, end, "1", "活期收益", sum);
                    u.totalEarn = u.totalEarn.add(sum);
                }
                u.payErr = 0;
            }
            dayOffset++;
            for (User u : users.values())
                for (Fix f : u.fixes) {
                    LocalDate finish = f.from.plusDays(f.days);
                    if (f.done || finish.isAfter(today())) continue;
                    f.done = true;
                    Card first = null;
                    for (Map.Entry<Card, BigDecimal> e : f.parts.entrySet()) {
                        e.getKey().fix = e.getKey().fix.subtract(e.getValue());
                        e.getKey().cur = e.getKey().cur.add(e.getValue());
                        if (first == null) first = e.getKey();
                    }
                    first.cur = first.cur.add(f.earn);
                    row(u.profits, finish.atStartOfDay(), "5", "定期收益", f.earn);
                    row(u.bills, finish.atStartOfDay(), "5", "定期到期转入活期", f.cost.add(f.earn));
                    u.totalEarn = u.totalEarn.add(f.earn);
                }
        }
    }

    // ---- readers for tests

    synchronized String smsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    synchronized String balance(String phone) {
        User u = users.get(phone);
        return u == null ? null : fmt(current(u));
    }

    synchronized String fixedTotal(String phone) {
        User u = users.get(phone);
        return u == null ? null : fmt(fixed(u));
    }

    synchronized void setLatestVersion(int code, String name) {
        latestCode = code;
        latestName = name;
    }

    // ---- helpers

    private User auth(Map<String, String> p) {
        User u = tokens.get(p.get("access_token"));
        if (u == null) throw new Refuse("401", "登录已失效，请重新登录");
        return u;
    }

    private void send(String phone, String card, String purpose) {
        Sms s = new Sms();
        s.code = String.format("%04d", rnd.nextInt(10000));
        s.card = card;
        s.sentAt = System.currentTimeMillis();
        sms.put(phone, s);
        System.out.println("[backend] SMS to " + phone + " (" + purpose + "): 验证码 " + s.code);
    }

    /** The last code sent to the phone, unused, at most 10 minutes old, and for a bind sent for the same card. */
    private void checkCode(String phone, String code, String card) {
        Sms s = sms.get(phone);
        if (s == null || s.used || !s.code.equals(code) || (card != null && !card.equals(s.card))) throw new Refuse("1", "验证码错误");
        if (System.currentTimeMillis() - s.sentAt > 10 * 60_000) throw new Refuse("1", "验证码已过期，请重新获取");
        s.used = true;
    }

    private static String phone(String s) {
        if (s == null || !s.trim().matches("1[3-9]\\d{9}")) throw new Refuse("1", "请输入正确的手机号码");
        return s.trim();
    }

    private static String password(String s) {
        if (s == null || s.length() < 6 || s.length() > 30) throw new Refuse("1", "密码长度为6-30位");
        return s;
    }

    private static String payPass(String s) {
        if (s == null || !s.matches("\\d{6}")) throw new Refuse("1", "交易密码为6位数字");
        return s;
    }

    private static BigDecimal amount(String s) {
        if (s == null || !s.trim().matches("\\d{1,12}(\\.\\d{1,2})?") || new BigDecimal(s.trim()).signum() <= 0) throw new Refuse("1", "请输入正确的金额");
        return new BigDecimal(s.trim());
    }

    private static BigDecimal current(User u) { return u.cards.stream().map(c -> c.cur).reduce(ZERO, BigDecimal::add); }

    private static BigDecimal fixed(User u) { return u.cards.stream().map(c -> c.fix).reduce(ZERO, BigDecimal::add); }

    private static String limit(Card c) { return fmt(new BigDecimal(c.bank[3])); }

    private static String img(Card c) { return "/img/bank/" + c.bank[2] + ".png"; }

    private static String mask(String s) { return s.length() == 11 ? s.substring(0, 3) + "****" + s.substring(7) : "**** **** **** " + s.substring(s.length() - 4); }

    private static void row(List<Row> to, LocalDateTime t, String typev, String name, BigDecimal money) {
        Row r = new Row();
        r.t = t;
        r.typev = typev;
        r.name = name;
        r.money = money;
        to.add(r);
    }

    /** Date parts as the lists read them: prefix+"Ofy" "2024", "Ofm" "05", "Ofd" "08"; bills and income add "time" "14:03:22". */
    private static Map<String, Object> when(LocalDateTime t, String prefix) {
        Map<String, Object> m = map(prefix + "Ofy", String.valueOf(t.getYear()), prefix + "Ofm", String.format("%02d", t.getMonthValue()),
                prefix + "Ofd", String.format("%02d", t.getDayOfMonth()));
        if (prefix.equals("trade")) m.put("time", t.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        return m;
    }

    /** Rows newest first, one page of pageNum (from 1) and pageSize; "total" is the count of rows on this page. */
    private static <T> Map<String, Object> page(Map<String, String> p, List<T> all, Predicate<T> keep, Function<T, Map<String, Object>> row) {
        return page(p, all, keep, row, false);
    }

    private static <T> Map<String, Object> page(Map<String, String> p, List<T> all, Predicate<T> keep, Function<T, Map<String, Object>> row, boolean oldestFirst) {
        List<T> list = new ArrayList<>();
        for (T t : all) if (keep.test(t)) list.add(t);
        if (!all.isEmpty() && all.get(0) instanceof Row) list.sort(Comparator.comparing(t -> ((Row) t).t));
        if (!oldestFirst) java.util.Collections.reverse(list);
        int num = Math.max(1, num(p.get("pageNum"), 1)), size = Math.min(100, Math.max(1, num(p.get("pageSize"), 12)));
        List<Object> rows = new ArrayList<>();
        for (int i = (num - 1) * size; i < Math.min(list.size(), num * size); i++) rows.add(row.apply(list.get(i)));
        return map("total", rows.size(), "rows", rows);
    }

    private static int num(String s, int def) { return s != null && s.matches("\\d{1,6}") ? Integer.parseInt(s) : def; }

    static String fmt(BigDecimal v) { return v.setScale(2, RoundingMode.DOWN).toPlainString(); }

    private static String flag(boolean b) { return b ? "1" : "0"; }

    private static String str(String s) { return s == null ? "" : s; }

    static Map<String, Object> ok(Object data) { return reply("0", "成功", data); }

    static Map<String, Object> reply(String code, String msg, Object data) { return map("code", code, "msg", msg, "data", data); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
