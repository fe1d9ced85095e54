package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

/**
 * HAL links of a VDS object, holding a Self link
 */
public class GsonVdsLinks
{
    private Self self;

    public Self getSelf()
    {
        return self;
    }

    public static class Self
    {
        private String href;

        public String getHref()
        {
            return href;
        }
    }
}
