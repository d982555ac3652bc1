/*
 * Boots the Spring application, with component scanning set to the com.sollaza package.
 */
package console;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "com.sollaza")
public class Application {
    public static void main(String [] args) {
        SpringApplication.run(Application.class,args);
    }
}
