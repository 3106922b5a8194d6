package o

/** What tags an [EmailActivationPresenter.Params]: nothing reads it beyond holding it. */
interface ParamsTag
