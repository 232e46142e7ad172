package cn.gartevo.githubserver.domain.page;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 分页数据: total counts every matching row, records hold the current page.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PageDTO<T> {
    private long total;
    private List<T> records;
}
