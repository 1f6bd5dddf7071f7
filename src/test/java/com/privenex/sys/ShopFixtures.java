package com.privenex.sys;

/** Products and stores for the favourites, hot-product and cart tests (their own modules own those tables). */
public abstract class ShopFixtures extends SysAdminTestSupport {

    protected long newStore(String name) {
        jdbc.update("insert into stoer (code, name, city) values (?, ?, 440300)", storeCode(), name);
        return jdbc.queryForObject("select max(id) from stoer where name = ?", Long.class, name);
    }

    protected long newProduct(String name) {
        jdbc.update("insert into product (name, img, retail_price, selling_price) values (?, ?, 9.9, 8.8)", name, "http://img/" + name);
        return jdbc.queryForObject("select max(id) from product where name = ?", Long.class, name);
    }

    /** Puts the product on a motor of the store at that price (store -> serial server -> control panel -> motor). */
    protected void sellAt(long store, long product, String price) {
        String code = uniq();
        jdbc.update("insert into parts_serial_server (code, name, stoer) values (?, 'ss', ?)", code, String.valueOf(store));
        long server = jdbc.queryForObject("select id from parts_serial_server where code = ?", Long.class, code);
        jdbc.update("insert into parts_control_panel (code, name, serival_server) values (?, 'cp', ?)", code, String.valueOf(server));
        long panel = jdbc.queryForObject("select id from parts_control_panel where code = ?", Long.class, code);
        jdbc.update("insert into parts_motor (num, capacity, control_panel, goods, surplus, price_new) values (1, 10, ?, ?, 5, ?)",
                String.valueOf(panel), product, price);
    }
}
