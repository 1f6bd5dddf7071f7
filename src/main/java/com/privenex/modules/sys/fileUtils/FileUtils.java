/*
 * Writes sales reports as CSV files that open in spreadsheets. Both public writers open the target
 * through open. It creates any missing parent directories, overwrites an existing file and writes
 * a UTF-8 byte-order mark. Each writer then writes a header row and one row per CSVEntity through
 * writeLine. An empty list gives a file with only the header. Try-with-resources closes the writer
 * even when a write fails.
 */
package com.privenex.modules.sys.fileUtils;

import com.privenex.modules.sys.entity.CSVEntity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * CSV导出：UTF-8（带 BOM，Excel 可直接打开），上级目录不存在时创建，已有文件覆盖
 */
public class FileUtils {

    /**
     * 门店商品销量：门店、商品名称、数量、单位、实际售价、商品成本、毛利润
     */
    public static void writeCSV(String filePath, List<CSVEntity> list) throws IOException {
        try (Writer out = open(filePath)) {
            writeLine(out, "门店", "商品名称", "数量", "单位", "实际售价", "商品成本", "毛利润");
            for (CSVEntity e : list) {
                writeLine(out, e.getStoerName(), e.getGoodsName(), e.getGoodsSum(), e.getUnit(),
                        e.getPriceNew(), e.getSupplyPrice(), e.getProfit());
            }
        }
    }

    /**
     * 平台商品销量：商品名称、数量、单位、实际售价、商品成本、毛利润
     */
    public static void PlatformSalesWriteCSV(String filePath, List<CSVEntity> list) throws IOException {
        try (Writer out = open(filePath)) {
            writeLine(out, "商品名称", "数量", "单位", "实际售价", "商品成本", "毛利润");
            for (CSVEntity e : list) {
                writeLine(out, e.getGoodsName(), e.getGoodsSum(), e.getUnit(),
                        e.getPriceNew(), e.getSupplyPrice(), e.getProfit());
            }
        }
    }

    private static Writer open(String filePath) throws IOException {
        File file = new File(filePath);
        File dir = file.getAbsoluteFile().getParentFile();
        // dir is null only when the path has no parent. Testing exists first keeps an existing
        // directory from failing, because mkdirs returns false when the directory is already
        // there.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录: " + dir);
        }
        Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
        // The BOM U+FEFF, written as three bytes in UTF-8, lets Excel detect UTF-8 so the Chinese
        // header names display correctly.
        out.write('\uFEFF');
        return out;
    }

    /**
     * 写一行：null 为空；含逗号、引号或换行的值加引号，引号双写
     */
    private static void writeLine(Writer out, String... values) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            // A null value becomes an empty cell, so the column count stays the same.
            String v = values[i] == null ? "" : values[i];
            // Example: the value He said "hi", ok is written as "He said ""hi"", ok". Plain values
            // are written without quotes.
            if (v.indexOf(',') >= 0 || v.indexOf('"') >= 0 || v.indexOf('\n') >= 0 || v.indexOf('\r') >= 0) {
                v = "\"" + v.replace("\"", "\"\"") + "\"";
            }
            sb.append(v);
        }
        // Each row ends with CRLF and is written as one string.
        out.write(sb.append("\r\n").toString());
    }
}
