/*
 * Holds three string lists that Jackson maps from JSON; Lombok generates the accessors and both
 * constructors.
 */
package cn.gartevo.githubserver.domain.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RuleDTO {
    /**
     * This field is read and written under the snake_case key user_login, and full_name works the
     * same way, while desc keeps its own name.
     */
    @JsonProperty("user_login")
    private List<String> userLogin;
    private List<String> desc;
    @JsonProperty("full_name")
    private List<String> fullName;
}
