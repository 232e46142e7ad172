/*
 * Lets EasyExcel write Instant fields as text cells. The library finds this converter by the Java
 * type returned below and calls the write method for each cell. That method stores the instant's
 * ISO-8601 UTC form from Instant.toString.
 */
package cn.gartevo.githubserver.util;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

import java.time.Instant;

public class InstantConverter implements Converter<Instant> {
    @Override
    public Class<Instant> supportJavaTypeKey() {
        return Instant.class;
    }

    @Override
    public WriteCellData<?> convertToExcelData(Instant value, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        WriteCellData<String> cellData = new WriteCellData<>();
        cellData.setType(CellDataTypeEnum.STRING);  // 设置单元格类型为字符串
        cellData.setStringValue(value.toString());  // 将 Instant 转换为 ISO-8601 格式的字符串
        return cellData;
    }
}
