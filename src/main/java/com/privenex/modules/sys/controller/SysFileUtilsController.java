/*
 * Serves sales-report endpoints under sys/fileUtils: a paged platform-sales list, a payment-method
 * list, a money list over a date range, and three CSV exports. Data comes from
 * SysFileUtilsService, and FileUtils writes CSV files to paths taken from the sales-export
 * properties. Two of the exports leave the file at a fixed server path and return only success.
 * platformSalesExportData writes a file for that request, uploads its bytes through OSSFactory and
 * returns the resulting URL. moneyList builds day labels for the requested period and refuses
 * periods of more than 31 days before it queries.
 */
package com.privenex.modules.sys.controller;

import com.privenex.common.utils.PageUtils;
import com.privenex.common.utils.Query;
import com.privenex.common.utils.R;
import com.privenex.modules.dateUtil.ConvertTypeUtils;
import com.privenex.modules.dateUtil.DateUtil;
import com.privenex.modules.oss.cloud.OSSFactory;
import com.privenex.modules.oss.service.SysOssService;
import com.privenex.modules.sys.entity.CSVEntity;
import com.privenex.modules.sys.fileUtils.FileUtils;
import com.privenex.modules.sys.service.SysFileUtilsService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("sys/fileUtils")
public class SysFileUtilsController extends AbstractController{
    @Autowired
    private SysFileUtilsService sysFileUtilsService;
    @Autowired
    private SysOssService sysOssService;
    /**
     * Each path comes from the named sales-export property and falls back to the text after the
     * colon when that property is unset.
     */
    @Value("${sales-export.goods-sum:E:\\root\\platformGoodsSum.csv}")
    private String goodsSumPath;
    /**
     * platformSalesPath also gives the upload file name and the pattern for the per-request file
     * names.
     */
    @Value("${sales-export.platform-sales:/opt/automat-v1/web/excel/platformSales.csv}")
    private String platformSalesPath;
    @Value("${sales-export.store-sales:E:\\root\\platformStoerSales.csv}")
    private String storeSalesPath;

    /**
     * 下载数据
     */
    @RequestMapping("/exportData")
    @RequiresPermissions("sys:fileUtils:list")
    public R list(@RequestParam Map<String, Object> params) throws Exception{
        //查询列表数据
       String ids="";
        // Every call writes to the same configured goods-sum path.
        String filePath=goodsSumPath;
        List<CSVEntity> list=sysFileUtilsService.findDrawCashByIds(ids);
        FileUtils.writeCSV(filePath,list);

        // Only success is reported. The file stays on the server and its path is not returned.
        return R.ok();
    }

    //平台销量
    /**
     * 列表
     */
    @RequestMapping("platformsales/list")
    @RequiresPermissions("sys:fileUtils:list")
    public R PlatformSaleslist(@RequestParam Map<String, Object> params){
        //查询列表数据
        Query query = new Query(params);
        // The list and the total use the same Query, so the rows and the count follow the same
        // filters.
        List<CSVEntity> platformsales = sysFileUtilsService.findPlatformSalesCSV(query);
        int total = sysFileUtilsService.findPlatformSalesTotal(query);
        PageUtils pageUtil = new PageUtils(platformsales, total, query.getLimit(), query.getPage());
        return R.ok().put("page", pageUtil);
    }

    /**
     * 下载数据
     */
    @RequestMapping("/platformSalesExportData")
    @RequiresPermissions("sys:fileUtils:list")
    public R platformSalesExcel(@RequestParam Map<String, Object> params) throws Exception{
        //查询列表数据
        // Each request writes its own file, so that exports at the same time do not share one.
        String filePath=platformSalesPath.replace(".csv", "-" + UUID.randomUUID() + ".csv");

        // The raw request map is passed here, not a Query built from it as PlatformSaleslist does.
        List<CSVEntity> platformsales = sysFileUtilsService.findPlatformSalesCSV(params);
        // An empty result stops here with an error, before any file is created.
        if(platformsales.size()==0){
            return R.error("数据为空");
        }
        FileUtils.PlatformSalesWriteCSV(filePath,platformsales);

        // The CSV is written to this request's server path, read back in full, uploaded under the
        // setting's file name and then removed. The URL from the upload is what the client gets as
        // filePath.
        System.out.println(filePath);
        // 获取这个文件的路径
        File file = new File(filePath);
        // 创建一个字节input流 来读取这个文件
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // 提供创建一个数组来接收这个输入流
            byte[] data = new byte[(int) file.length()];

            // 流读取这个文件
            in.read(data);

            // The bytes are uploaded under the configured name, not the per-request one. For
            // example, a local platformSales-<uuid>.csv is stored as platformSales.csv.
            String url = OSSFactory.build().upload(data,new File(platformSalesPath).getName());
            System.out.println(url);

            // The finally block still runs before this response is returned, so the stream is
            // closed and the local file deleted after the upload.
            return R.ok().put("filePath", url);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e){
                e.printStackTrace();
            }
            // The delete runs on both the success path and the exception path, so no per-request
            // file is kept.
            file.delete();

        }
        // This is reached only when reading or uploading threw. The error is printed and the
        // client is told that the export failed.
        return R.error("导出失败");
    }

    /**
     * 下载数据
     */
    @RequestMapping("/platformStoerSalesExportData")
    @RequiresPermissions("sys:fileUtils:list")
    public R platformStoerSalesExcel(@RequestParam Map<String, Object> params) throws Exception{
        //查询列表数据
        String filePath=storeSalesPath;
        // As in platformSalesExportData, the raw parameter map goes straight to
        // findPlatformSalesCSV.
        List<CSVEntity> platformsales = sysFileUtilsService.findPlatformSalesCSV(params);
        if(platformsales.size()==0){
            return R.error("数据为空");
        }
        // This uses the generic writeCSV that exportData uses, not PlatformSalesWriteCSV, and
        // writes to the one fixed store-sales path.
        FileUtils.writeCSV(filePath,platformsales);

        // No URL or path is returned, only success.
        return R.ok();
    }

    /**
     * 提现:列表
     */
    @RequestMapping("/moneyList")
    @RequiresPermissions("sys:fileUtils:list")
    public R MoneyList(String startDateStr, String endDateStr,String storeId){
        // 计算结算周期,判断结束周期是否大于31天
        List<Object> dateList = new ArrayList<>();
        // The Calendar starts at startDate and steps forward one day per loop to build the labels.
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        Date startDate = ConvertTypeUtils.obj2DateFormat(startDateStr);
        Date endDate = ConvertTypeUtils.obj2DateFormat(endDateStr);
        // 算过开始周期天数和结束周期天数
        ca.setTime(startDate); //设置时间为开始时间
        // If the end is 3 days after the start, the loop adds the start day and the next two days,
        // giving 3 labels. The end day is left out because before() is false once the two are
        // equal. An end on or before the start gives no labels.
        while (ca.getTime().before(endDate)) {
            String str = DateUtil.formatDate(ca.getTime(), "yyyy-MM-dd");
            ca.add(Calendar.DATE, 1);
            dateList.add(str);
        }
        // The largest period accepted is an end 31 days after the start. An end 32 days after
        // gives 32 labels and is refused.
        if (dateList.size() > 31) {
            return R.error("时间段最长为31天，不能超出");
        }
        //计算
        List<Map<String, Object>> moneyList = sysFileUtilsService.findMoneyList(startDateStr,endDateStr,storeId);

        // The period passed the limit but no rows came back, so the client gets an error instead
        // of empty lists.
        if(moneyList.size()==0){
            return R.error("暂无数据");
        }else {
            // endDate is added only when data exists, after the 31-day check, so it does not count
            // toward the limit. It is formatted as the days before it are.
            dateList.add(DateUtil.formatDate(endDate, "yyyy-MM-dd"));
        }
        // dateList is sent as an array of yyyy-MM-dd labels that ends with endDate, next to the
        // rows as the service returned them.
        return R.ok().put("dateList", dateList.toArray()).put("moneyList", moneyList);
    }
    /**
     * 平台销量:支付方式列表
     */
    @RequestMapping("platformsalesPayment/list")
    @RequiresPermissions("sys:fileUtils:list")
    public R findPlatformSalesPayment(@RequestParam Map<String, Object> params){
        //查询列表数据
        List<CSVEntity> platformsales = sysFileUtilsService.findPlatformSalesPayment(params);
        // The total, page size and current page are fixed at 10, 10 and 1 rather than taken from
        // the request, so the page object reports these numbers whatever the list holds.
        PageUtils pageUtil = new PageUtils(platformsales, 10, 10, 1);
        return R.ok().put("page", pageUtil);
    }
}
