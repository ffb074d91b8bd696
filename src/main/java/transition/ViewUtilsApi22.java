package transition;

/** API 22 to 28: the base's public View calls serve. */
public class ViewUtilsApi22 extends ViewUtilsBase {
}
